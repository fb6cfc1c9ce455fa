package unnamed;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * EnumSerializer's descriptor-building lambda (kind 23, the only one used): one element per enum
 * constant, named after it, whose descriptor is an object descriptor "serialName.NAME".
 */
public final class SerialBuilderBlock implements Function1 {
    public final int kind;
    public final EnumDescriptorFactory factory;

    public SerialBuilderBlock(int kind, EnumDescriptorFactory factory) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public Object invoke(Object builder) {
        GeneratedDescriptor descriptor = (GeneratedDescriptor) builder;
        for (Enum value : (Enum[]) this.factory.values) {
            String name = value.name();
            SerialTypeDescriptor member = SurfaceKt.buildSerialDescriptor(descriptor.serialName + "." + name, ObjectKind.INSTANCE, new SerialTypeDescriptor[0], null);
            descriptor.addElement(name, member, Collections.emptyList(), false);
        }
        return Unit.INSTANCE;
    }
}
