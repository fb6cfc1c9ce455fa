/*
 * Single-method callback that receives an ErrorStatus result.
 */
package unnamed;

public interface ResultListener {
    void onResult(ErrorStatus errorStatus);
}
