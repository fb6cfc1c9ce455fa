package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** ObjectSerializer's descriptor-building lambda: the built descriptor takes the object's annotations. kind 0 is the only kind used. */
public final class ObjectBuilderBlock implements Function1 {
    public final SerialBuilderConfig config;
    public final int kind;

    public ObjectBuilderBlock(SerialBuilderConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object builder) {
        ((GeneratedDescriptor) builder).annotations = this.config.annotations;
        return Unit.INSTANCE;
    }
}
