/*
 * Lazily builds a store once per delegate instance and returns it from getValue, where the
 * receiver must be a Context. Double-checked locking is used: the volatile cachedStore is read
 * once without the lock, and the store is built only under lock, after a second null check.
 * Building runs the migrations producer with the application context, prepares file storage and
 * migration tasks, and wraps them with the serializer and scope in nested ProtoWriter objects.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class PreferencesStoreDelegate implements fo2 {
    public final Object lock;
    /**
     * Volatile, so the unlocked read in getValue sees a fully built store. It is written only
     * inside the synchronized block.
     */
    public volatile ProtoWriter cachedStore;
    public final String fileName;
    public final ProtoWriter serializer;
    public final Callback migrationsProducer;
    public final f50 scope;

    public PreferencesStoreDelegate(String name, ProtoWriter serializer, Callback migrationsProducer, f50 scope) {
        this.fileName = name;
        this.serializer = serializer;
        this.migrationsProducer = migrationsProducer;
        this.scope = scope;
        this.lock = new Object();
    }

    @Override // unnamed.fo2
    public final Object getValue(Object thisRef, im1 property) {
        // A receiver that is not a Context throws ClassCastException.
        Context context = (Context) thisRef;
        Object store = this.cachedStore;
        if (store == null) {
            synchronized (this.lock) {
                // Second check under the lock: two threads that both saw null would otherwise each
                // build a store; the later one now finds it already set.
                if (this.cachedStore == null) {
                    // Only the application context, not the receiver itself, reaches the
                    // migrations producer and the objects built here.
                    Context applicationContext = context.getApplicationContext();
                    ProtoWriter protoWriter = this.serializer;
                    Callback producer = this.migrationsProducer;
                    List migrations = (List) producer.invoke(applicationContext);
                    f50 coroutineScope = this.scope;
                    r62 fileProducer = new r62(1, applicationContext, this);
                    SingletonRegistry storage = new SingletonRegistry(new az0(5, fileProducer));
                    List migrationTasks = KotlinRuntimeHelpers.J(new b6(migrations, null, 5));
                    this.cachedStore = new ProtoWriter(5, new ProtoWriter(5, new x80(storage, migrationTasks, protoWriter, coroutineScope)));
                }
                store = this.cachedStore;
            }
        }
        return store;
    }
}
