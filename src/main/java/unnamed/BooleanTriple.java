package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import okio.ByteString;

/**
 * The live-room client's Wire message of three optional bools (tags 1 to 3), as its adapter
 * BooleanTripleAdapter2 reads and writes it; PresetUpdates carries one for its polls.
 */
public final class BooleanTriple extends Message2 {
    public static final BooleanTripleAdapter2 ADAPTER = new BooleanTripleAdapter2(FieldEncoding.LENGTH_DELIMITED, Reflection.getOrCreateKotlinClass(BooleanTriple.class), Syntax.PROTO_3, null);
    public final Boolean first;
    public final Boolean second;
    public final Boolean third;

    public BooleanTriple(Boolean first, Boolean second, Boolean third, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
