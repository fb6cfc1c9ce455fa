/*
 * Encoder that writes a value to a ValueOutput: as a String when kind is 0, and as a Boolean for
 * any other kind.
 */
package unnamed;

import java.io.IOException;

public final class ValueWriter implements SerializableEvent {
    public final int kind;

    public ValueWriter(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                ((ValueOutput) obj2).writeString((String) obj);
                return;
            // A value of the wrong type fails with ClassCastException at the cast.
            default:
                ((ValueOutput) obj2).writeBoolean((Boolean) obj);
                return;
        }
    }
}
