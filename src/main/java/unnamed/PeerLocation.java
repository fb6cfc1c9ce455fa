package unnamed;

import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** The live-room client's Wire message for the location a peer's join request carries; its fields are in no file (see OpaqueMessage). */
public final class PeerLocation extends OpaqueMessage {
    public static final ProtoAdapter<PeerLocation> ADAPTER = OpaqueMessage.adapter(PeerLocation.class, PeerLocation::new);

    public PeerLocation(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
