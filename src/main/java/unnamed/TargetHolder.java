package unnamed;

/** The player whose state a background-thread state handler publishes; editor sends the new value on. */
public final class TargetHolder {
    public final TargetEditor editor;

    public TargetHolder(TargetEditor editor) {
        this.editor = editor;
    }
}
