package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

/**
 * Frosted glass behind the composer bar: a small copy of the part of the page it covers, drawn
 * blurred, under the tint. Copying the page is costly, so the copy is only refreshed through
 * refreshRunnable, which the plugin posts after a sync and once the keyboard has settled;
 * refreshPending is true while one is posted.
 */
public final class GlassView extends View {
    // The copy is taken at an eighth of the size; scaling it back up softens it.
    private static final int SCALE = 8;
    public final WebView webView;
    public final int tint;
    public boolean refreshPending;
    public final Runnable refreshRunnable = this::refresh;
    private Bitmap copy;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GlassView(Context context, WebView webView, int tint) {
        super(context);
        this.webView = webView;
        this.tint = tint;
        // The blur needs API 31; before it the scaled-up copy alone gives the softness.
        if (Build.VERSION.SDK_INT >= 31) {
            float radius = 12.0f * context.getResources().getDisplayMetrics().density;
            setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP));
        }
    }

    /**
     * Copies the page under the glass where the glass is now, lift included.
     */
    private void refresh() {
        this.refreshPending = false;
        if (getWidth() <= 0 || getHeight() <= 0 || !isAttachedToWindow()) {
            return;
        }
        int[] glassAt = new int[2];
        int[] pageAt = new int[2];
        getLocationInWindow(glassAt);
        this.webView.getLocationInWindow(pageAt);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth() / SCALE), Math.max(1, getHeight() / SCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1.0f / SCALE, 1.0f / SCALE);
        canvas.translate(pageAt[0] - glassAt[0], pageAt[1] - glassAt[1]);
        this.webView.draw(canvas);
        this.copy = bitmap;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.copy != null) {
            canvas.drawBitmap(this.copy, null, new Rect(0, 0, getWidth(), getHeight()), this.paint);
        }
        canvas.drawColor(this.tint);
    }
}
