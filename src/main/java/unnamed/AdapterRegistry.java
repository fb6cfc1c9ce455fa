/*
 * Keeps two maps from Class to handler, serializers and deserializers. The constructor seeds
 * deserializers for String, Boolean and Date and removes those types from serializers. register
 * adds a serializer and removes the same type from deserializers. Each of these writes clears the
 * type from the other map.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class AdapterRegistry implements RegistryBuilder {
    public static final NullValueAdapter DEFAULT_NULL = new NullValueAdapter(0);
    /**
     * The String and Boolean handlers are the same ValueWriter type told apart only by the int
     * passed in, 0 and 1.
     */
    public static final ValueWriter STRING_ADAPTER = new ValueWriter(0);
    public static final ValueWriter BOOLEAN_ADAPTER = new ValueWriter(1);
    public static final DateValueAdapter DATE_ADAPTER = new DateValueAdapter();

    public final HashMap serializers = new HashMap<>();
    public final HashMap deserializers = new HashMap<>();

    public final NullValueAdapter nullAdapter = DEFAULT_NULL;

    public boolean lenient = false;



    /**
     * Returns this so calls can be chained. Registering a type again replaces its earlier
     * serializer.
     */
    public final RegistryBuilder register(Class type, Serializer2 serializer) {
        this.serializers.put(type, serializer);
        this.deserializers.remove(type);
        return this;
    }


    public AdapterRegistry() {
        deserializers.put(
                String.class,
                STRING_ADAPTER
        );
        serializers.remove(String.class);
        deserializers.put(
                Boolean.class,
                BOOLEAN_ADAPTER
        );
        serializers.remove(Boolean.class);


        deserializers.put(
                Date.class,
                DATE_ADAPTER
        );

        serializers.remove(Date.class);
    }
}
