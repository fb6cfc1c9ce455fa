package unnamed;

/**
 * Maps a status request to its code (ConfigurableFactory answers 403 for every request).
 */
public interface Mapper {
    Object getCode(StatusRequest request);

    /**
     * A request for a status code.
     */
    final class StatusRequest {
        public final Object payload;

        public StatusRequest(Object payload) {
            this.payload = payload;
        }
    }
}
