package unnamed;

/** CreationExtras.Empty's peer: the extras with no values. */
public final class MapDefaults {
    public static final MapContainer EMPTY = new MapContainer() {
    };

    private MapDefaults() {
    }
}
