/*
 * Callback that receives one untyped result object through onResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Object result);
}
