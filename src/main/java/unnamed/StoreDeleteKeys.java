/*
 * A value object holding a store id and a PluginStore, with equals, hashCode and toString all
 * based on those two fields.
 */
package unnamed;

public final class StoreDeleteKeys extends PluginBase {
    public final String storeId;
    public final PluginStore pluginStore;

    public StoreDeleteKeys(String id, PluginStore pluginStore) {
        this.storeId = id;
        this.pluginStore = pluginStore;
    }

    /**
     * Returns true if this object equals to the other object.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreDeleteKeys)) {
            return false;
        }
        StoreDeleteKeys otherStoreDeleteKeys = (StoreDeleteKeys) other;
        if (!Objects2.equal(storeId, otherStoreDeleteKeys.storeId)) {
            return false;
        }
        if (!Objects2.equal(pluginStore, otherStoreDeleteKeys.pluginStore)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the hash code of this object.
     */
    @Override
    public final int hashCode() {
        int result = 0;
        // Example: with storeId null, the first step gives 31*0 + 0 = 0 and the next gives 31*0
        // plus the store's hash, so the result equals pluginStore.hashCode().
        result = 31 * result + (storeId != null ? storeId.hashCode() : 0);
        result = 31 * result + pluginStore.hashCode();
        return result;
    }

    /**
     * Return a string representation of this object.
     */
    @Override
    public final String toString() {
        // The store id is printed under the label id=, not storeId.
        return "StoreDeleteKeys(id=" + storeId + ", pluginStore=" + pluginStore + ")";
    }
}
