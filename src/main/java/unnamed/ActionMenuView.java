package unnamed;

/**
 * appcompat's ActionMenuView as Toolbar's show-overflow runnable sees it: D = its presenter, or
 * null.
 */
public final class ActionMenuView {
    public Presenter D;

    /** The menu presenter (ActionMenuPresenter). */
    public interface Presenter {
        boolean showOverflowMenu();
    }
}
