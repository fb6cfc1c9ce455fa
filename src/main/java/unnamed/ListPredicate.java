package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

/**
 * kotlinx-serialization's element-classifier lambda for parametrized serializers: the classifier
 * of the first type argument. Both kinds (plain and nullable cache) do the same.
 */
public final class ListPredicate implements Function0 {
    public final int kind;
    public final List types;

    public ListPredicate(int kind, List types) {
        this.kind = kind;
        this.types = types;
    }

    @Override
    public final Object invoke() {
        return ((KType) this.types.get(0)).getClassifier();
    }
}
