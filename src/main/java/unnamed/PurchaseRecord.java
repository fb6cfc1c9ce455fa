package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Peer of Play Billing's Purchase: the parsed original JSON and the product ids.
 */
public final class PurchaseRecord {
    public final Purchase purchase;
    public final JSONObject json;

    public PurchaseRecord(Purchase purchase) {
        this.purchase = purchase;
        try {
            this.json = new JSONObject(purchase.getOriginalJson());
        } catch (JSONException e) {
            // Purchase parsed the same text in its constructor, so this cannot fail.
            throw new IllegalStateException(e);
        }
    }

    public List<String> products() {
        return purchase.getProducts();
    }

    /**
     * Wraps each purchase of a Play Billing list; a null list stays null.
     */
    public static List<PurchaseRecord> wrap(List<Purchase> purchases) {
        if (purchases == null) return null;
        List<PurchaseRecord> records = new ArrayList<>();
        for (Purchase purchase : purchases) records.add(new PurchaseRecord(purchase));
        return records;
    }
}
