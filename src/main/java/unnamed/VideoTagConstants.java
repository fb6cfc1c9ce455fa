package unnamed;

import androidx.media3.container.NalUnitUtil;

/**
 * The FLV video tag reader's constant: the NAL start code (0, 0, 0, 1) it writes before each unit.
 */
public final class VideoTagConstants {
    public static final byte[] SCRATCH = NalUnitUtil.NAL_START_CODE;

    private VideoTagConstants() {
    }
}
