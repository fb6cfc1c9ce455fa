/*
 * Holds a media-permission configuration that a generated serializer builds through the mask
 * constructor. Bits in the mask decide which arguments are required and which take a default. The
 * request can be replaced through setRequest, while the source info and permission are fixed once
 * constructed. A static table of lazily created child serializers, with only the middle slot
 * filled, is exposed for the serializer.
 */
package unnamed;

@SerializableMarker
public final class MediaPermissionConfig extends BaseConfig {
    public static final MediaPermissionConfigCompanion Companion = new MediaPermissionConfigCompanion();
    public static final LazyValue[] serializers;

    @Override
    public final ConfigKind getPermission() {
        return this.permission;
    }

    static {
        LazyValue[] serializers1 = {null, ConnectionEvent.lazy(LazyMode.PUBLICATION, new SerializerFactory(11)), null};
        serializers = serializers1;
    }

    public MediaPermissionConfig(int statuses, RequestPayload request, SourceInfo sourceInfo, ConfigKind permission) {
        super();
        // Bits 1 and 2 mark request and sourceInfo as present, so both are required. For example,
        // statuses 1 lacks bit 2 and goes to the missing-fields helper, and construction does not
        // complete.
        if (3 != (statuses & 3)) {
            SerialDescriptorHelper.throwMissingFields(statuses, 3, MediaPermissionConfigSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.request = request;
        this.sourceInfo = sourceInfo;
        // A clear bit 4 means no permission was decoded, so it defaults to MEDIA_PERMISSION. For
        // example, statuses 3 gives the default, while 7 keeps the argument.
        if ((statuses & 4) == 0) {
            this.permission = ConfigKind.MEDIA_PERMISSION;
        } else {
            this.permission = permission;
        }
    }

    @Override
    public final void setRequest(RequestPayload request) {
        this.request = request;
    }

    public RequestPayload request;
    public final SourceInfo sourceInfo;
    public final ConfigKind permission;
}
