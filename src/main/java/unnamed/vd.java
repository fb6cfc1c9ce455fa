package unnamed;

/** AudioSwitch's Bluetooth headset device; a is its name. */
public final class vd extends BaseAudioDevice {
    public final String a;

    public vd(String a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return a;
    }
}
