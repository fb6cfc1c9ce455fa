package unnamed;

/** Okio's Buffer (final in Okio, so not extended) under the name its sources use; they call none of its members. */
public final class yo {
}
