/*
 * Callback that receives a list of items together with the BillingResponse they belong to.
 */
package unnamed;

import java.util.List;

public interface ItemCollector {
    void collect(BillingResponse itemKey, List list);
}
