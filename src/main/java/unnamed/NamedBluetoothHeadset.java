package unnamed;

/** AudioSwitch's Bluetooth headset device with its name. */
public final class NamedBluetoothHeadset extends BaseAudioDevice {
    public final String name;

    public NamedBluetoothHeadset(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
