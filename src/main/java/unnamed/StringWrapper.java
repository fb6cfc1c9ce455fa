/*
 * Holds a single string value for the StringWrapperType interface.
 */
package unnamed;

public final class StringWrapper implements StringWrapperType {
    public final String value;

    public StringWrapper(String value) {
        this.value = value;
    }
}
