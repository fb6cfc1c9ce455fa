/*
 * Encodes a ClientInfo into the given value encoder under two named keys: the client type and the
 * Android client info.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.ClientInfo.ClientType;

import java.io.IOException;

public final class ClientInfoEncoder implements Serializer2
{
    /**
     * One shared encoder; the two keys are built once when the class loads.
     */
    public static final ClientInfoEncoder INSTANCE;
    public static final NativeLibLoader CLIENT_TYPE_KEY;
    public static final NativeLibLoader ANDROID_CLIENT_INFO_KEY;

    static {
        INSTANCE = new ClientInfoEncoder();
        CLIENT_TYPE_KEY = NativeLibLoader.of("clientType");
        ANDROID_CLIENT_INFO_KEY = NativeLibLoader.of("androidClientInfo");
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        final ClientInfo clientInfo = (ClientInfo)o;
        final ValueEncoder context = (ValueEncoder)o2;
        ((ClientInfoImpl)clientInfo).getClass();
        // Writes ANDROID_FIREBASE whatever type the object holds. The object must be a
        // ClientInfoImpl, or the cast above throws ClassCastException.
        context.add(ClientInfoEncoder.CLIENT_TYPE_KEY, ClientType.ANDROID_FIREBASE);
        context.add(ClientInfoEncoder.ANDROID_CLIENT_INFO_KEY, ((ClientInfoImpl)clientInfo).androidClientInfo);
    }
}
