package unnamed;

import android.graphics.Bitmap;

/**
 * Holder of a bitmap output: output receives each decoded bitmap with its PresentationTime
 * (DispatchRunnable3's default kind).
 */
public final class BitmapOutputHolder {
    public final Output output;

    public BitmapOutputHolder(Output output) {
        this.output = output;
    }

    public interface Output {
        void onBitmapDecoded(Bitmap bitmap, PresentationTime value);
    }
}
