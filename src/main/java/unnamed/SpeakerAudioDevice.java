package unnamed;

/** AudioSwitch's Speakerphone device; name is its name. */
public final class SpeakerAudioDevice extends BaseAudioDevice {
    public final String name;

    public SpeakerAudioDevice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
