package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Kotlin's KMappedMarker (a Kotlin read-only collection type seen from Java) under its obfuscated name. */
public interface cm1 extends KMappedMarker {
}
