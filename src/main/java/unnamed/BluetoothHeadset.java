/*
 * Audio device value for a Bluetooth headset, identified only by its name. Equality, hashing and
 * the text form all use that name, so two instances with the same name act as the same key.
 */
package unnamed;

public final class BluetoothHeadset extends BaseAudioDevice {
    public final String name;

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof BluetoothHeadset && this.name.equals(((BluetoothHeadset) other).name));
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return HashCombiner.concat("BluetoothHeadset(name=", this.name, ")");
    }

    public BluetoothHeadset(String name) {
        this.name = name;
    }
}
