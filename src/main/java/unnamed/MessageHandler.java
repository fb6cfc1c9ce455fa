package unnamed;

/**
 * A dialog message handler run in the background (BackgroundTask 2): handle passes the dialog and
 * target to it.
 */
public abstract class MessageHandler {
    public abstract void handleMessage(DialogController dialog, HandlerTarget target);

    public static void handle(MessageHandler handler, DialogController dialog, HandlerTarget target) {
        handler.handleMessage(dialog, target);
    }
}
