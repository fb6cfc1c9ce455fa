package unnamed;

/** A device manager of the AudioSwitch that can be deactivated (its Bluetooth headset manager). */
public interface AudioDeviceHandle {
    void deactivate();
}
