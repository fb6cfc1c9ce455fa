/*
 * Snapshot of a BluetoothDevice whose name and device class are read once, at construction. A null
 * name becomes "Bluetooth" and a missing BluetoothClass leaves deviceClass null. equals and
 * hashCode use all three fields.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

public final class BluetoothDeviceWrapper {
    public final BluetoothDevice device;
    public final  String name;
    public final  Integer deviceClass;

    public BluetoothDeviceWrapper(BluetoothDevice btDevice) {
        String name = btDevice.getName();
        BluetoothClass btClass = btDevice.getBluetoothClass();

        // The class is boxed so that a device with no BluetoothClass can be stored as null.
        Integer deviceClass = btClass != null ? Integer.valueOf(btClass.getDeviceClass()) : null;

        this.device = btDevice;
        this.name = name == null ? "Bluetooth" : name;
        this.deviceClass = deviceClass;
    }


    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof BluetoothDeviceWrapper)) return false;

        BluetoothDeviceWrapper bluetoothDeviceWrapper = (BluetoothDeviceWrapper) object;
        // Equality also compares the captured name and class, so two snapshots of the same device
        // taken before and after it was renamed are not equal.
        if (!Objects2.areEqual(this.device, bluetoothDeviceWrapper.device)) return false;

        if (!Objects2.areEqual(this.name, bluetoothDeviceWrapper.name)) return false;
        if (!Objects2.areEqual(this.deviceClass, bluetoothDeviceWrapper.deviceClass)) return false;

        return true;
    }


    @Override
    public final int hashCode() {
        // Folds the same three fields that equals compares, adding 0 for a null class, so equal
        // wrappers hash alike.
        int objectHashCode = this.device.hashCode();

        int descriptionHashCode = HashCombiner.combine(objectHashCode * 31, this.name, 31);
        Integer num = this.deviceClass;

        return descriptionHashCode + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "BluetoothDeviceWrapperImpl(device=" + this.device + ", name=" + this.name + ", deviceClass=" + this.deviceClass + ")";
    }

}
