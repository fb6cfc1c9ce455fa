package unnamed;

/**
 * kotlinx-coroutines' Deferred as the decompiled coroutine implements it: await gives the completed
 * value (Deferred.getCompleted), or throws the failure.
 */
public interface Deferred {
    Object await();
}
