package unnamed;

/** AppCompat's DecorToolbar as ToolbarDecorator (its ToolbarWidgetWrapper) implements it; the members it uses are the class's own. */
public interface DecorToolbar {
}
