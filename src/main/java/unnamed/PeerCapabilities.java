package unnamed;

import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** The live-room client's Wire message for the capabilities a peer's join request carries; its fields are in no file (see OpaqueMessage). */
public final class PeerCapabilities extends OpaqueMessage {
    public static final ProtoAdapter<PeerCapabilities> ADAPTER = OpaqueMessage.adapter(PeerCapabilities.class, PeerCapabilities::new);

    public PeerCapabilities(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
