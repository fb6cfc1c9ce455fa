package j$.time.zone;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The desugared java.time.zone serialization delegate (Ser) under its obfuscated name: type 3 is a
 * transition rule (e), written and read through e.b and e.a.
 */
public final class a implements Externalizable {
    private static final long serialVersionUID = -8885321777449118786L;
    private byte type;
    private Object object;

    public a() {
    }

    public a(byte type, Object object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(this.type);
        if (this.type != 3) {
            throw new java.io.InvalidClassException("Unknown serialized type");
        }
        ((e) this.object).b(out);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        this.type = in.readByte();
        if (this.type != 3) {
            throw new java.io.StreamCorruptedException("Unknown serialized type");
        }
        this.object = e.a(in);
    }

    private Object readResolve() {
        return this.object;
    }
}
