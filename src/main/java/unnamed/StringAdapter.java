package unnamed;

import com.squareup.wire.FieldEncoding;

/** Wire's built-in STRING adapter seen as an unnamed.ProtoAdapter (ProtoAdapter.STRING). */
public final class StringAdapter extends IntAdapter {
    StringAdapter() {
        super(com.squareup.wire.ProtoAdapter.STRING, FieldEncoding.LENGTH_DELIMITED);
    }
}
