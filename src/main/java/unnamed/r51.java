package unnamed;

/** Kotlin's FunctionReferenceImpl under the name its compiled references use. */
public abstract class r51 extends ReflectiveReference {
    public r51(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
