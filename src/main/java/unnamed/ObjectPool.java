/*
 * A fixed-capacity stack of released instances: release pushes onto the top, and acquire pops the
 * most recently released one, or returns null when the pool is empty.
 */
package unnamed;

/**
 * A simple object pool (androidx.core.util.Pools.SimplePool): keeps up to maxPoolSize released
 * instances for reuse.
 */
public class ObjectPool {
    private final Object[] pool;
    private int poolSize;

    public ObjectPool(int maxPoolSize, int unused) {
        if (maxPoolSize <= 0) throw new IllegalArgumentException("The max pool size must be > 0");
        this.pool = new Object[maxPoolSize];
    }

    public Object acquire() {
        if (poolSize > 0) {
            int lastPooledIndex = poolSize - 1;
            Object instance = pool[lastPooledIndex];
            // The slot is cleared so the pool keeps no reference to an instance it has handed out.
            pool[lastPooledIndex] = null;
            poolSize--;
            return instance;
        }
        return null;
    }

    public boolean release(Object instance) {
        // A linear scan rejects releasing the same instance twice. With a capacity of 2, releasing
        // a and b returns true, then releasing c returns false and c is not kept.
        for (int i = 0; i < poolSize; i++) {
            if (pool[i] == instance) throw new IllegalStateException("Already in the pool!");
        }
        if (poolSize < pool.length) {
            pool[poolSize] = instance;
            poolSize++;
            return true;
        }
        return false;
    }
}
