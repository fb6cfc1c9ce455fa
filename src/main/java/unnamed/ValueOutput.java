package unnamed;

import java.io.IOException;

/** Firebase encoders' ValueEncoderContext as ValueWriter writes to it. */
public interface ValueOutput {
    ValueOutput writeString(String value) throws IOException;

    ValueOutput writeBoolean(boolean value) throws IOException;
}
