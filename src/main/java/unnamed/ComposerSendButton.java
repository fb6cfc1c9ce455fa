/*
 * A clickable round view that draws one stroked icon, laid out on a 24-unit grid and scaled to
 * pixels. When not selected it draws a plus sign. When selected it fills a circle with the
 * plugin's action background, then draws a send arrow if the plugin's input holds non-blank text,
 * otherwise a microphone. The icon is chosen inside onDraw, so the view has to be redrawn before a
 * text change can switch icons.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import live.doop.app.DoopNativeComposerPlugin;

public final class ComposerSendButton extends View {
    public final DoopNativeComposerPlugin plugin;
    public final boolean selected;
    public final Paint paint;

    public ComposerSendButton(DoopNativeComposerPlugin plugin, boolean selected) {
        super(plugin.getContext());
        this.plugin = plugin;
        this.selected = selected;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle and the strokes.
        this.paint = new Paint(1);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DoopNativeComposerPlugin plugin = this.plugin;
        Paint paint = this.paint;
        boolean selected = this.selected;
        if (selected) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(DoopNativeComposerPlugin.getActionBackground(plugin));
            // The radius is half the width, so the circle touches the edges when the view is
            // square.
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, ((float) getWidth()) / 2.0f, paint);
        }
        // The icon is 20 units inside the filled circle and 23 units otherwise, converted to
        // pixels by the plugin.
        float px = DoopNativeComposerPlugin.toPx(plugin, selected ? 20.0f : 23.0f);
        canvas.save();
        // Centres the icon square; for example, a 48 px wide view with a 20 px icon is shifted by
        // 14 px.
        canvas.translate((((float) getWidth()) - px) / 2.0f, (((float) getHeight()) - px) / 2.0f);
        // Icons are drawn on a 24x24 grid
        float scale = px / 24.0f;
        // A 20 px icon gives a scale of about 0.833, so each grid unit maps to that many pixels.
        canvas.scale(scale, scale);
        // Starts as 1 and drops to 0 when there is no input or its trimmed text is empty.
        int hasText = 1;
        paint.setColor(selected ? DoopNativeComposerPlugin.getActionForeground(plugin) : DoopNativeComposerPlugin.getForeground(plugin));
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is in grid units, so it is also scaled: 2 units become about 1.67 px at
        // scale 0.833.
        paint.setStrokeWidth(2.0f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (selected) {
            // A missing input is treated like empty text, which leads to the microphone icon.
            if (DoopNativeComposerPlugin.getInput(plugin) == null || DoopNativeComposerPlugin.getInput(plugin).getText().toString().trim().length() <= 0) {
                hasText = 0;
            }
            if (hasText != 0) {
                // Send arrow
                Path path = new Path();
                path.moveTo(22.0f, 2.0f);
                path.lineTo(15.0f, 22.0f);
                path.lineTo(11.0f, 13.0f);
                path.lineTo(2.0f, 9.0f);
                path.close();
                canvas.drawPath(path, paint);
                // Adds the inner line from the tip at (22,2) to the vertex at (11,13).
                canvas.drawLine(22.0f, 2.0f, 11.0f, 13.0f, paint);
            } else {
                // Microphone
                RectF rectF = new RectF(9.0f, 2.0f, 15.0f, 14.0f);
                canvas.drawRoundRect(rectF, 3.0f, 3.0f, paint);
                Path path = new Path();
                path.moveTo(5.0f, 10.0f);
                path.lineTo(5.0f, 12.0f);
                // The curve forms the arc under the microphone body, and the line below draws its
                // stand.
                path.cubicTo(5.0f, 21.3f, 19.0f, 21.3f, 19.0f, 12.0f);
                path.lineTo(19.0f, 10.0f);
                canvas.drawPath(path, paint);
                canvas.drawLine(12.0f, 19.0f, 12.0f, 22.0f, paint);
            }
        } else {
            // Plus sign
            canvas.drawLine(12.0f, 5.0f, 12.0f, 19.0f, paint);
            canvas.drawLine(5.0f, 12.0f, 19.0f, 12.0f, paint);
        }
        // Undoes the translate and scale, which must stay paired with the save above so that later
        // drawing isn't shifted.
        canvas.restore();
    }
}
