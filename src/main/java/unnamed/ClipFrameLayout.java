/*
 * A FrameLayout whose mode, fixed at construction, picks how it draws and handles touches, with
 * plugin as the source of the shapes left unpainted. Mode 0 clips each child's drawing to exclude
 * the plugin's occlusion paths, unless the underlay is active, when nothing is clipped. Mode 1
 * excludes the plugin's hole rectangles from the whole dispatchDraw and refuses every touch. Other
 * modes behave like a plain FrameLayout. The plugin must be of the type the mode casts it to, or
 * drawing throws a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.getcapacitor.Plugin;

import java.util.Collections;
import java.util.Iterator;

import live.doop.app.DoopDiveMediaPlugin;
import live.doop.app.DoopOpenDivePlugin;

public final class ClipFrameLayout extends FrameLayout {
    public final Plugin plugin;
    public final int mode;

    public ClipFrameLayout(Plugin plugin, Context context, int mode) {
        super(context);
        this.mode = mode;
        this.plugin = plugin;
    }

    @Override
    public boolean drawChild(Canvas canvas, View view, long drawingTime) {
        boolean innerResult;
        switch (mode) {
            case 0:
                // save and restoreToCount bracket each child so the clip applies only while that
                // child draws and the canvas is left as it was for the next one.
                int save = canvas.save();
                Iterator it = ((DoopDiveMediaPlugin.isUnderlayActive() ? Collections.EMPTY_LIST : DoopDiveMediaPlugin.getOcclusions((DoopDiveMediaPlugin) plugin)).iterator());
                while (it.hasNext()) {
                    Path path = (Path) it.next();
                    // clipOutPath exists from API 26; older levels get the same exclusion from
                    // clipPath with Region.Op.DIFFERENCE.
                    if (Build.VERSION.SDK_INT >= 26) {
                        canvas.clipOutPath(path);
                    } else {
                        canvas.clipPath(path, Region.Op.DIFFERENCE);
                    }
                }
                innerResult = super.drawChild(canvas, view, drawingTime);
                canvas.restoreToCount(save);
                break;
            default:
                innerResult = super.drawChild(canvas, view, drawingTime);
                break;
        }
        return innerResult;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        switch (mode) {
            case 0:
                super.dispatchDraw(canvas);
                break;
            case 1:
                // getClass throws a NullPointerException on a null canvas before any clipping
                // starts.
                canvas.getClass();
                canvas.save();
                Iterator it = ((DoopOpenDivePlugin) plugin).getHoles().iterator();
                while (it.hasNext()) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        canvas.clipOutRect((RectF) it.next());
                    } else {
                        canvas.clipRect((RectF) it.next(), Region.Op.DIFFERENCE);
                    }
                }
                super.dispatchDraw(canvas);
                // Restores the clip after all children have drawn, so it doesn't carry into the
                // parent's drawing.
                canvas.restore();
                break;
            case 2:
                super.dispatchDraw(canvas);
                break;
            default:
                super.dispatchDraw(canvas);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (mode) {
            case 1:
                // touches are never consumed in this mode
                event.getClass();
                // Returning false means no child of this layout ever receives the touch, and the
                // parent can pass it to other views.
                return false;
            default:
                return super.dispatchTouchEvent(event);
        }
    }
}
