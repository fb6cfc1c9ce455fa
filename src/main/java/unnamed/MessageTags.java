package unnamed;

/**
 * Log tag of the player's event dispatch.
 */
public final class MessageTags {
    public static final String TAG = "ExoPlayerImpl";

    private MessageTags() {
    }
}
