package unnamed;

import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** The live-room client's Wire message for the error a connected-room payload carries; its fields are in no file (see OpaqueMessage). */
public final class ErrorInfo extends OpaqueMessage {
    public static final ProtoAdapter<ErrorInfo> ADAPTER = OpaqueMessage.adapter(ErrorInfo.class, ErrorInfo::new);

    public ErrorInfo(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
