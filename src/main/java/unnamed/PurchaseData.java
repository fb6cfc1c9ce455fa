/*
 * Holds a purchase's raw JSON text and its signature, parsed once into a JSONObject in the
 * constructor. getProductIds reads product ids from the parsed object. Equality needs both the
 * JSON text and the signature to match, while hashCode uses only the JSON text, so equal objects
 * always have equal hashes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseData {
    public final JSONObject jsonObject;
    public final String json;
    public final String signature;

    public PurchaseData(String str, String str2) throws JSONException {
        this.json = str;
        this.signature = str2;
        // Text that is not valid JSON throws JSONException here, so no instance is created from
        // it.
        this.jsonObject = new JSONObject(str);
        int i = Defaults.FLAGS;
        Object[] values = Holders.VALUES;
    }

    public final ArrayList getProductIds() {
        ArrayList arrayList = new ArrayList();
        JSONObject jSONObject = this.jsonObject;
        // A productIds array takes precedence over a single productId. If neither key is present,
        // the list is empty.
        if (jSONObject.has("productIds")) {
            JSONArray optJSONArray = jSONObject.optJSONArray("productIds");
            // If productIds is present but is not an array, optJSONArray returns null and the list
            // stays empty.
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // optString returns each entry as text instead of failing on entries that are
                    // not strings.
                    arrayList.add(optJSONArray.optString(i));
                }
            }
        } else if (jSONObject.has("productId")) {
            arrayList.add(jSONObject.optString("productId"));
        }
        return arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseData)) {
            return false;
        }
        PurchaseData purchaseData = (PurchaseData) obj;
        if (TextUtils.equals(this.json, purchaseData.json) && TextUtils.equals(this.signature, purchaseData.signature)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.json.hashCode();
    }

    @Override
    public final String toString() {
        return "Purchase. Json: ".concat(String.valueOf(this.json));
    }
}
