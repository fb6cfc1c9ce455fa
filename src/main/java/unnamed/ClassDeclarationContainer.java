package unnamed;

/** Kotlin's class-based declaration container (kotlin.jvm.internal.ClassBasedDeclarationContainer): the wrapped class. */
public interface ClassDeclarationContainer {
    Class getJClass();
}
