/*
 * Wraps kotlin's ClassReference for one Java class, so a single object can be handed to callers
 * that expect any of the app's KClass-like interfaces. Every KClass query goes to the wrapped
 * reference. Only equality is decided here: it compares the underlying Java class of any
 * ClassBasedDeclarationContainer, which covers both this wrapper and kotlin's own ClassReference.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KClass;
import kotlin.reflect.KVisibility;

/**
 * Kotlin's class reference for a Java class, answering to every name the callers give a KClass
 * (ClassKey, ClassReference, ClassRef, TypeRef, KotlinClassRef). Each member is kotlin's own
 * ClassReference's; two references are equal when they stand for the same class.
 */
public final class KotlinClassReference implements ClassKey, unnamed.ClassReference, ClassRef, TypeRef, KotlinClassRef, KClass, ClassBasedDeclarationContainer {
    /**
     * One delegate per wrapper, created in the constructor and never replaced; every answer below
     * is derived from it.
     */
    private final ClassReference delegate;

    /**
     * Each construction builds a fresh delegate, so two wrappers for the same class are distinct
     * objects that still compare equal.
     */
    public KotlinClassReference(Class<?> jClass) {
        this.delegate = new ClassReference(jClass);
    }

    @Override
    public Class<?> getJClass() {
        return this.delegate.getJClass();
    }

    @Override
    public String getSimpleName() {
        // The delegate maps Java classes that Kotlin knows by its own names, so java.lang.String
        // gives the names String and kotlin.String.
        return this.delegate.getSimpleName();
    }

    @Override
    public String getQualifiedName() {
        return this.delegate.getQualifiedName();
    }

    @Override
    public Collection getMembers() {
        return this.delegate.getMembers();
    }

    @Override
    public Collection getConstructors() {
        return this.delegate.getConstructors();
    }

    @Override
    public Collection getNestedClasses() {
        return this.delegate.getNestedClasses();
    }

    @Override
    public List getAnnotations() {
        return this.delegate.getAnnotations();
    }

    @Override
    public Object getObjectInstance() {
        return this.delegate.getObjectInstance();
    }

    @Override
    public boolean isInstance(Object value) {
        return this.delegate.isInstance(value);
    }

    @Override
    public List getTypeParameters() {
        return this.delegate.getTypeParameters();
    }

    @Override
    public List getSupertypes() {
        return this.delegate.getSupertypes();
    }

    @Override
    public List getSealedSubclasses() {
        return this.delegate.getSealedSubclasses();
    }

    @Override
    public KVisibility getVisibility() {
        return this.delegate.getVisibility();
    }

    @Override
    public boolean isFinal() {
        return this.delegate.isFinal();
    }

    @Override
    public boolean isOpen() {
        return this.delegate.isOpen();
    }

    @Override
    public boolean isAbstract() {
        return this.delegate.isAbstract();
    }

    @Override
    public boolean isSealed() {
        return this.delegate.isSealed();
    }

    @Override
    public boolean isData() {
        return this.delegate.isData();
    }

    @Override
    public boolean isInner() {
        return this.delegate.isInner();
    }

    @Override
    public boolean isCompanion() {
        return this.delegate.isCompanion();
    }

    @Override
    public boolean isFun() {
        return this.delegate.isFun();
    }

    @Override
    public boolean isValue() {
        return this.delegate.isValue();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ClassBasedDeclarationContainer) {
            // Class objects are compared by identity, so a wrapper for String equals kotlin's own
            // ClassReference for String; anything that is not a container, such as a plain Class,
            // gives false.
            return getJClass() == ((ClassBasedDeclarationContainer) other).getJClass();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The delegate hashes a value taken from the same Java class, so wrappers that are equal
        // here also hash equal.
        return this.delegate.hashCode();
    }

    @Override
    public String toString() {
        // Text comes from the delegate, in kotlin's usual form for class references.
        return this.delegate.toString();
    }
}
