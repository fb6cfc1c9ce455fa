package unnamed;

/**
 * The title and subtitle a dialog request applies to its session (DispatchRunnable 6).
 */
public final class DialogTexts {
    public Object titleText;
    public Object subtitleText;
}
