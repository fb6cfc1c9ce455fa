/*
 * Metadata frame with the fixed id "CHAP" that records an element id, start and end offsets, start
 * and end times, and nested frames. equals and hashCode compare it by these values.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterFrame extends MetadataFrame {

    public final String elementId;
    public final int startOffset;
    public final int endOffset;
    public final long startTime;
    public final long endTime;
    public final MetadataFrame[] subFrames;

    public ChapterFrame(String elementId, int startOffset, int endOffset, long startTime, long endTime, MetadataFrame[] subFrames) {
        super("CHAP");
        this.elementId = elementId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startTime = startTime;
        this.endTime = endTime;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an object of exactly this class matches, so a subclass instance is never equal.
        // Nested frames are compared element by element.
        if (obj != null && ChapterFrame.class == obj.getClass()) {
            ChapterFrame chapterFrame = (ChapterFrame) obj;
            if (this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && this.startTime == chapterFrame.startTime && this.endTime == chapterFrame.endTime && this.elementId.equals(chapterFrame.elementId) && Arrays.equals(this.subFrames, chapterFrame.subFrames)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Long times are cut to their low 32 bits, and subFrames are left out, which keeps equal
        // frames equal in hash. With all four numbers 0 the partial hash is 15699857, and the
        // result is the id's hash plus 486695567.
        int hashCode = ((((((this.startOffset + 527) * 31) + this.endOffset) * 31) + ((int) this.startTime)) * 31) + ((int) this.endTime);
        return this.elementId.hashCode() + (hashCode * 31);
    }
}
