package unnamed;

/** SettingsHolder's companion: serializer() gives its generated serializer. */
public final class SettingsHolderCompanion {
    public final Serializer serializer() {
        return SettingsSerializer.INSTANCE;
    }
}
