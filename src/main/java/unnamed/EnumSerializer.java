package unnamed;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Wire's EnumAdapter of a generated proto3 enum under the name the enums use: a value maps back to
 * the constant whose getValue() it is (null for an unknown value, which Wire reports as such).
 */
public final class EnumSerializer extends EnumAdapter<WireEnum> {
    private final WireEnum[] constants;

    public EnumSerializer(KClass type, WireEnum identity) {
        super(type, Syntax.PROTO_3, identity);
        this.constants = (WireEnum[]) JvmClassMappingKt.getJavaClass(type).getEnumConstants();
    }

    @Override
    protected WireEnum fromValue(int value) {
        for (WireEnum constant : this.constants) {
            if (constant.getValue() == value) {
                return constant;
            }
        }
        return null;
    }
}
