package unnamed;

/** The marker the live-room client's listener interfaces extend (ConnectionListener2, MediaEventListener). */
public interface BaseListener {
}
