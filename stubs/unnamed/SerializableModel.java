package unnamed;

import java.lang.annotation.Annotation;

/**
 * Stand-in for a live-room client model whose serializer ServiceFactory case 28 wraps in a list
 * serializer. The app's code never names its fields, so the stand-in has none: it is written as
 * an empty structure.
 */
public final class SerializableModel {
    public static final SerializableModel INSTANCE = new SerializableModel();
    public static final Companion Companion = new Companion();

    private SerializableModel() {
    }

    /** The companion of the serializable class. */
    public static final class Companion {
        private final NamedSerializer serializer = new NamedSerializer(INSTANCE, new Annotation[0]);

        private Companion() {
        }

        public Serializer serializer() {
            return this.serializer;
        }
    }
}
