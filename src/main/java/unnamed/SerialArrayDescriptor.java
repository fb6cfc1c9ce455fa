/*
 * Descriptor for an array whose serial name is the element descriptor's name with "Array"
 * appended, so "kotlin.Int" becomes "kotlin.IntArray".
 */
package unnamed;

public final class SerialArrayDescriptor extends SerialDescriptorBase {
    public final String serialName;

    public SerialArrayDescriptor(SerialDescriptor serialDescriptor) {
        super(serialDescriptor);
        serialDescriptor.getClass();
        this.serialName = serialDescriptor.getSerialName() + "Array";
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }
}
