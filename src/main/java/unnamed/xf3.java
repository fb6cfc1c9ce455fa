package unnamed;

import com.squareup.wire.Syntax;

/** Wire's com.squareup.wire.Syntax constants under their obfuscated holder name. */
public final class xf3 {
    public static final Syntax PROTO_2 = Syntax.PROTO_2;
    public static final Syntax PROTO_3 = Syntax.PROTO_3;

    private xf3() {
    }
}
