package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Peer of AppCompat's TintInfo: a tint list and a tint mode, each with a flag saying whether it
 * was set (a set null still counts). kind is the merged constructor's selector; every kind holds
 * the same fields.
 */
public final class TintInfo {
    public final int kind;
    public ColorStateList tintList;
    public boolean hasTintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;

    public TintInfo(int kind) {
        this.kind = kind;
    }
}
