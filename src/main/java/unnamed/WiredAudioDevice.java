package unnamed;

/** AudioSwitch's Wired headset device; name is its name. */
public final class WiredAudioDevice extends BaseAudioDevice {
    public final String name;

    public WiredAudioDevice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
