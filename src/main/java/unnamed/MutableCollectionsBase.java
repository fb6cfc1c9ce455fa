package unnamed;

/** The part of kotlin.collections' CollectionsKt facade that MutableCollectionsKt follows. */
public abstract class MutableCollectionsBase {
}
