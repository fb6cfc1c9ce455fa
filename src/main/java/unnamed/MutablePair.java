package unnamed;

/** kotlinx-datetime's time field container (a time being parsed or formatted): its second. */
public interface MutablePair {
    Integer getSecond();

    void setSecond(Integer second);
}
