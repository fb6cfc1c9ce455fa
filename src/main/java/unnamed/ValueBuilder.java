package unnamed;

import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Merged Play Billing value class, as the callers use it: new ValueBuilder(2) is a
 * QueryPurchasesParams.Builder (value is the product type, build() makes the real params);
 * new ValueBuilder(id, 0) holds an AccountIdentifiers' obfuscated account id in value.
 */
public final class ValueBuilder {
    public final int kind;
    public String value;

    public ValueBuilder(int kind) {
        this.kind = kind;
    }

    public ValueBuilder(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public QueryPurchasesParams build() {
        return QueryPurchasesParams.newBuilder().setProductType(value).build();
    }
}
