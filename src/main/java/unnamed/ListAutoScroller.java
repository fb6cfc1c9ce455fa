package unnamed;

/**
 * appcompat's ListViewAutoScrollHelper as its scroll animation uses it: the list it scrolls, the
 * ramp, and the animation flags.
 */
public final class ListAutoScroller {
    public final DropDownList target;
    public final DropDownList list;
    public final ScrollRamp scroller = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public boolean enabled = true;

    public ListAutoScroller(DropDownList target) {
        this.target = target;
        this.list = target;
    }

    /** Scrolling goes on while enabled and the list can still move in the ramp's direction. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.targetVelocity);
        return enabled && direction != 0 && list.canScrollList(direction);
    }
}
