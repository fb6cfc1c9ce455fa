package unnamed;

/** The interface StringWrapper implements (which library type it stands for is not recorded); it declares nothing StringWrapper uses. */
public interface StringWrapperType {
}
