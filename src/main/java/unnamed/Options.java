package unnamed;

/** The fields a kotlinx-datetime format parser fills in (its parser's output), as the option parsers take them. */
public interface Options {
}
