package unnamed;

import kotlin.jvm.functions.Function1;

/** kotlinx-serialization's buildSerialDescriptor: a descriptor of that name and kind, its elements added by builderAction (may be null). */
public final class SurfaceKt {
    private SurfaceKt() {
    }

    public static SerialTypeDescriptor buildSerialDescriptor(String serialName, DescriptorKind kind, SerialTypeDescriptor[] typeParameters, Function1 builderAction) {
        if (serialName.trim().isEmpty()) {
            throw new IllegalArgumentException("Blank serial names are prohibited");
        }
        GeneratedDescriptor descriptor = new GeneratedDescriptor(serialName, kind);
        if (builderAction != null) {
            builderAction.invoke(descriptor);
        }
        return descriptor;
    }
}
