package unnamed;

import com.squareup.wire.Syntax;

/** Wire's com.squareup.wire.Syntax constants under the name the generated adapters use. */
public final class ProtoSyntax {
    public static final Syntax PROTO_2 = Syntax.PROTO_2;
    public static final Syntax PROTO_3 = Syntax.PROTO_3;

    private ProtoSyntax() {
    }
}
