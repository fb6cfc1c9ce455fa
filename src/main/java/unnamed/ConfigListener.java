/*
 * Single-method listener handed a DialogController through onUpdate.
 */
package unnamed;

public interface ConfigListener {
    void onUpdate(DialogController service);
}
