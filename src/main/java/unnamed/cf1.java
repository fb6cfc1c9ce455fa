package unnamed;

import android.graphics.Bitmap;

/**
 * Obfuscated holder of a bitmap output: a receives each decoded bitmap with its PresentationTime
 * (DispatchRunnable3's default kind).
 */
public final class cf1 {
    public final Output a;

    public cf1(Output a) {
        this.a = a;
    }

    public interface Output {
        void a(Bitmap bitmap, PresentationTime value);
    }
}
