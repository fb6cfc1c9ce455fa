package unnamed;

/** A one-argument callback (FlagSetter). */
public interface ActionCallback {
    void invoke(Object target);
}
