/*
 * Names four device capabilities, whose ordinals follow their declaration order.
 */
package unnamed;

public enum DevicePermission {
    CAMERA,
    MICROPHONE,
    STORAGE,
    BLUETOOTH
}
