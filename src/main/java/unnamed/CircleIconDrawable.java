/*
 * Draws a fixed vector icon: two concentric rings, a rounded square, three nested arcs over a
 * small dot, and a badge circle at the lower right. selected switches the ring, square and badge
 * colors, while the arcs, the dot and the badge center keep one accent color.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class CircleIconDrawable extends Drawable {
    public final boolean selected;

    public CircleIconDrawable(boolean selected) {
        this.selected = selected;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        // Drawing uses a 142 by 142 unit space scaled to the bounds; with 71 by 71 bounds the
        // factor is 0.5, so the outer ring of radius 68 is drawn at 34 pixels.
        canvas.scale(getBounds().width() / 142.0f, getBounds().height() / 142.0f);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(Color.parseColor(this.selected ? "#303034" : "#e5e7ed"));
        float f = 71;
        canvas.drawCircle(f, f, 68, paint);
        canvas.drawCircle(f, f, 54, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(this.selected ? "#242225" : "#f9e8e1"));
        canvas.drawRoundRect(31, 31, 111, 111, 27, 27, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.8f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#e0704d"));
        // Each arc starts at 225 degrees and sweeps 90, which with Android's clockwise angles
        // spans the top of its oval.
        canvas.drawArc(55, 58, 87, 89, 225, 90, false, paint);
        canvas.drawArc(61, 66, 81, 86, 225, 90, false, paint);
        canvas.drawArc(67, 74, 75, 82, 225, 90, false, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(f, 84, 1.4f, paint);
        paint.setColor(Color.parseColor(this.selected ? "#18191b" : "#eceff4"));
        float f2 = 108;
        canvas.drawCircle(f2, f2, 11, paint);
        paint.setColor(Color.parseColor("#e0704d"));
        canvas.drawCircle(f2, f2, 4, paint);
        canvas.restore();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since only circles and a rounded square are painted and
        // the corners stay transparent.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
