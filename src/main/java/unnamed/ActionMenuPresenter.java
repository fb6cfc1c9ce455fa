package unnamed;

/**
 * AppCompat's ActionMenuPresenter (package-private in the library), the toolbar's action menu
 * as ToolbarDecorator holds it; nothing of it is called here.
 */
public class ActionMenuPresenter {
}
