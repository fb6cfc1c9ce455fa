/*
 * Handles store events for the PluginSocketManager bound as this function's receiver. Events whose
 * update names another plugin, or a store the manager doesn't hold, are ignored. Removal events
 * delete each key from the store's data under its lock, then notify the key's listeners and the
 * "*" listeners; key-update events apply each decoded value with true as the last argument. Both
 * skip entries whose peerId equals the id from selfIdProvider, while sync events apply every
 * entry. Other event types fall through, and the result is always UnitValue.INSTANCE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class EventDispatchFunction extends AdaptedReference implements SuspendFunction2 {
    public EventDispatchFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object event, Object continuation) {
        PluginBase pluginEvent = (PluginBase) event;
        // The bound receiver supplies the self id, the store map and the plugin id that filter
        // every event.
        PluginSocketManager manager = (PluginSocketManager) this.receiver;
        SelfIdProvider selfIdProvider = manager.selfIdProvider;
        LinkedHashMap stores = manager.stores;
        String pluginId = manager.pluginId;
        if (pluginEvent instanceof StoreKeysRemovedEvent) {
            StoreUpdate update = ((StoreKeysRemovedEvent) pluginEvent).update;
            if (Objects2.areEqual(update.pluginId, pluginId)) {
                PluginStore store = (PluginStore) stores.get(update.storeName);
                if (store != null) {
                    ArrayList entries = update.entries;
                    int size = entries.size();
                    for (int i = 0; i < size; i++) {
                        StoreEntry entry = (StoreEntry) entries.get(i);
                        // Changes made by this peer are not dispatched again.
                        if (!Objects2.areEqual(entry.peerId, selfIdProvider.invoke())) {
                            String key = entry.key;
                            LinkedHashMap listeners = store.listeners;
                            Map data = store.data;
                            ReentrantLock lock = store.lock;
                            // Removal and notification take the lock separately, so the key is
                            // already gone from data when listeners run, and another thread may
                            // act between the two sections.
                            lock.lock();
                            try {
                                if (data.containsKey(key)) {
                                    data.remove(key);
                                }
                            } finally {
                                lock.unlock();
                            }
                            // Listeners run while the lock is held; since ReentrantLock is
                            // reentrant, a listener on this thread can still lock the store again.
                            lock.lock();
                            try {
                                // Listeners receive the removed key mapped to null.
                                Map removed = Collections.singletonMap(key, null);
                                Iterable keyListeners = (List) listeners.get(key);
                                // EmptyItems.INSTANCE is the fallback for both lookups, so a
                                // missing list means no calls.
                                Iterable wildcardListeners = EmptyItems.INSTANCE;
                                if (keyListeners == null) {
                                    keyListeners = wildcardListeners;
                                }
                                for (StoreListener listener : (Iterable<StoreListener>) keyListeners) {
                                    listener.invoke(removed);
                                }
                                // Listeners under "*" are called for every removed key, after the
                                // key's own listeners.
                                Iterable allListeners = (List) listeners.get("*");
                                if (allListeners != null) {
                                    wildcardListeners = allListeners;
                                }
                                for (StoreListener listener : (Iterable<StoreListener>) wildcardListeners) {
                                    listener.invoke(removed);
                                }
                            } finally {
                                lock.unlock();
                            }
                        }
                    }
                }
            }
        } else if (pluginEvent instanceof StoreSyncEvent) {
            StoreUpdate update = ((StoreSyncEvent) pluginEvent).update;
            if (Objects2.areEqual(update.pluginId, pluginId)) {
                PluginStore store = (PluginStore) stores.get(update.storeName);
                if (store != null) {
                    ArrayList entries = update.entries;
                    int size = entries.size();
                    for (int i = 0; i < size; i++) {
                        StoreEntry entry = (StoreEntry) entries.get(i);
                        // Sync entries are applied even when they came from this peer; the last
                        // argument depends on whether the shared activeTags set contains
                        // "__rtk_plugins__".
                        String key = entry.key;
                        store.applyValue(SerialDescriptorHelper.decodePayload(entry.value), key, PluginSocketManager.activeTags.contains("__rtk_plugins__"));
                    }
                }
            }
        } else if (pluginEvent instanceof StoreKeysUpdatedEvent) {
            StoreUpdate update = ((StoreKeysUpdatedEvent) pluginEvent).update;
            if (Objects2.areEqual(update.pluginId, pluginId)) {
                PluginStore store = (PluginStore) stores.get(update.storeName);
                if (store != null) {
                    ArrayList entries = update.entries;
                    int size = entries.size();
                    for (int i = 0; i < size; i++) {
                        StoreEntry entry = (StoreEntry) entries.get(i);
                        // selfIdProvider is invoked again for each entry rather than once per
                        // event.
                        if (!Objects2.areEqual(entry.peerId, selfIdProvider.invoke())) {
                            String key = entry.key;
                            store.applyValue(SerialDescriptorHelper.decodePayload(entry.value), key, true);
                        }
                    }
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
