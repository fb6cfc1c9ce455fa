/*
 * Four nullable Integer slots, primary through quaternary, each with a getter and setter.
 */
package unnamed;

public interface IntegerSlots {
    Integer getPrimary();

    Integer getQuaternary();

    Integer getSecondary();

    Integer getTertiary();

    void setPrimary(Integer num);

    void setQuaternary(Integer num);

    void setSecondary(Integer num);

    void setTertiary(Integer num);
}
