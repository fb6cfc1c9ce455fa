/*
 * Holds a named preferences data store obtained through a property delegate on the given context,
 * plus a per-thread scope slot. The constructor builds the delegate with two DataStoreAction
 * callbacks bound to this holder and a scope built from the dispatcher, then reads the store once
 * through delegatedProperties[0]. launchBlock runs an EditBlock with the caller's callback and
 * blocks the thread until it finishes.
 */
package unnamed;

import android.content.Context;

public final class DataStoreHolder
{
    public final String name;
    public final StoreHandle store;
    public final ThreadLocal currentScope;
    public static final PropertyHandle[] delegatedProperties;
    
    static {
        // Property reference for the dataStore getter; the delegate's getValue receives it as its
        // property argument.
        final ReflectivePropertyRef dataStoreProperty = new ReflectivePropertyRef(CallableRef.NO_RECEIVER, DataStoreHolder.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        Reflection.factory.getClass();
        delegatedProperties = new PropertyHandle[] { dataStoreProperty };
    }
    
    public DataStoreHolder(final Context context, final String name) {
        // Throws NullPointerException right away when context is null.
        context.getClass();
        this.name = name;
        this.currentScope = new ThreadLocal();
        final DispatcherEntry dispatcher = DispatcherRegistry.current;
        // The store is resolved once, here, and kept in the final field.
        this.store = (StoreHandle)new PreferencesStoreDelegate(name, new ProtoWriter(10, new DataStoreAction(this, 0)), new DataStoreAction(this, 1), Assertions.createScope(DispatcherProvider.dispatcher.plus(KotlinHelpers.newJob()))).getValue(context, DataStoreHolder.delegatedProperties[0]);
    }
    
    public final void launchBlock(final Callback callback) {
        // The calling thread waits for the block to complete; the snapshot it returns is not used
        // here.
        final PreferencesSnapshot snapshot = (PreferencesSnapshot)MediaUtils.runBlocking(EmptyContext.INSTANCE, new EditBlock(this, callback, null, 11));
    }
}
