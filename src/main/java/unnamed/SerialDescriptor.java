package unnamed;

import java.util.List;

/**
 * Peer of kotlinx-serialization's SerialDescriptor for the decompiled serializers (Serializer,
 * Encoder): the shape of one serializable type, its serial name and its elements.
 */
public interface SerialDescriptor {
    String getSerialName();

    int getElementsCount();

    String getElementName(int index);

    int getElementIndex(String name);

    SerialDescriptor getElementDescriptor(int index);

    List getElementAnnotations(int index);

    List getAnnotations();

    boolean isElementOptional(int index);

    boolean isInline();

    boolean isNullable();
}
