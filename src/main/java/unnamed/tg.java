package unnamed;

/** The interface StringWrapper implements (obfuscated name); it declares nothing StringWrapper uses. */
public interface tg {
}
