package unnamed;

/**
 * Media3's H264Reader.SampleReader.SliceHeaderData (private in the library) as far as the sample
 * reader's start state sets it: whether a slice type was read and whether the header is complete.
 */
public final class SpsData {
    public boolean hasSliceType;
    public boolean isComplete;
}
