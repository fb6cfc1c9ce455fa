package unnamed;

/** kotlinx-datetime's time field container (a time being parsed or formatted): its hour. */
public interface TimeComponents {
    Integer getHour();

    void setHour(Integer hour);
}
