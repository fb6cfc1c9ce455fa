/*
 * Enumerates three states for sample metadata: pass it through, discard after the next one, or
 * discard.
 */
package unnamed;

public enum SampleMetadataState {
    PASS_THROUGH,
    DISCARD_AFTER_NEXT_SAMPLE_METADATA,
    DISCARDING
}
