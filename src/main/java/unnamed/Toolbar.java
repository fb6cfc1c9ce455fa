package unnamed;

/**
 * appcompat's Toolbar as its show-overflow runnable (TaskRunnable case 15) sees it: k = its
 * menu view, or null.
 */
public final class Toolbar {
    public ActionMenuView k;
}
