package unnamed;

/**
 * Singleton representing the "active" state.
 */
public final class ActiveState extends ConnectionState {

	/**
	 * Single shared instance, so compare by identity; toString gives Active.
	 */
	public static final ActiveState INSTANCE = new ActiveState();

	@Override
	public final String toString() {
		return "Active";
	}
}
