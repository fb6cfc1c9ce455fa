package unnamed;

/** AudioSwitch's Earpiece device; name is its name. */
public final class EarpieceAudioDevice extends BaseAudioDevice {
    public final String name;

    public EarpieceAudioDevice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
