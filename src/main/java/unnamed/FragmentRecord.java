package unnamed;

/**
 * A fragment's animation record (Fragment.mAnimationInfo), created on first use.
 */
public final class FragmentRecord {
    public Object animationInfo;

    public Object ensureAnimationInfo() {
        if (animationInfo == null) animationInfo = new Object();
        return animationInfo;
    }
}
