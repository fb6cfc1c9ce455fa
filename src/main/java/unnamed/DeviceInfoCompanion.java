package unnamed;

/** DeviceInfo's companion: serializer() gives its generated serializer. */
public final class DeviceInfoCompanion {
    public final Serializer serializer() {
        return DeviceInfoSerializer.INSTANCE;
    }
}
