/*
 * Wraps a Java Class as a key whose equality and hash come from the wrapped class alone, and whose
 * text is the class followed by a note that Kotlin reflection is unavailable.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClassKey2 implements ClassDeclarationContainer {
    public final Class type;

    public ClassKey2(Class cls) {
        // getClass() rejects a null class with NullPointerException.
        cls.getClass();
        this.type = cls;
    }

    public final Class getJClass() {
        return this.type;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof ClassKey2) && Intrinsics.areEqual(this.type, ((ClassKey2) obj).type);
    }

    public final int hashCode() {
        return this.type.hashCode();
    }

    public final String toString() {
        return this.type + " (Kotlin reflection is not available)";
    }
}
