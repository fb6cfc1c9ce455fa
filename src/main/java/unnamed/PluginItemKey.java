package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import okio.ByteString;

/**
 * The live-room client's Wire message of a plugin item's key (proto3), as its adapter
 * MessageAdapter2 reads and writes it: id = 1, synced = 2, pending = 3, type = 4, title = 5,
 * content = 6.
 */
public final class PluginItemKey extends Message2 {
    public static final MessageAdapter2 ADAPTER = new MessageAdapter2(FieldEncoding.LENGTH_DELIMITED, Reflection.getOrCreateKotlinClass(PluginItemKey.class), Syntax.PROTO_3, null);
    public final String id;
    public final boolean synced;
    public final boolean pending;
    public final String type;
    public final String title;
    public final String content;

    public PluginItemKey(String id, boolean synced, boolean pending, String type, String title, String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.synced = synced;
        this.pending = pending;
        this.type = type;
        this.title = title;
        this.content = content;
    }
}
