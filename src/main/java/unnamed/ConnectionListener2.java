/*
 * Listener that adds open, failure and close callbacks, none taking arguments, to BaseListener.
 */
package unnamed;

public interface ConnectionListener2 extends BaseListener {
    void onClose();

    void onFailure();

    void onOpen();
}
