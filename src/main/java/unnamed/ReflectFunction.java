/*
 * Interface declaring Kotlin callable reflection members: parameters, calls by position or by
 * parameter map, type parameters, return type, visibility and modifier checks.
 */
package unnamed;

import java.util.List;
import kotlin.reflect.KCallable;
import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;
import java.util.Map;

public interface ReflectFunction extends KCallable {
    List getParameters();

    Object call(Object... p1);

    Object callBy(Map p1);

    List getTypeParameters();

    public KType getReturnType();

    public boolean isFinal();

    public boolean isOpen();

    public boolean isAbstract();

    public KVisibility getVisibility();

}
