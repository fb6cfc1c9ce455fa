package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Log;

/**
 * An immutable array of {@link TrackGroup}s.
 */
public final class TrackGroupArray {

    /**
     * An empty track group array.
     */
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    static {
        BundleKeys.keyFor(0);
    }

    /**
     * The number of groups in the array. Greater than or equal to zero.
     */
    public final int length;
    /**
     * Holds the groups in the order given; indexes used by getTrackGroup and indexOf refer to this
     * order.
     */
    public final FrameList trackGroups;

    /**
     * Creates a track group array from individual track groups. Equal groups are reported as an
     * error but still added.
     *
     * @param trackGroups The groups to include.
     */
    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = ImmutableLists.copyOf(trackGroups);
        this.length = trackGroups.length;
        int nextIndex = 0;
        // Compares every pair, quadratic in the group count. A duplicate is only logged, never
        // thrown, so construction always succeeds.
        while (nextIndex < this.trackGroups.size) {
            for (int i = nextIndex + 1; i < this.trackGroups.size; i++) {
                if (((TrackGroup) this.trackGroups.get(nextIndex)).equals(this.trackGroups.get(i))) {
                    Log.e("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
            nextIndex = nextIndex + 1;
        }
    }

    /**
     * 0 means not yet computed; a group list whose real hash is 0 is rehashed on every call.
     */
    public int cachedHash;

    /**
     * Returns the group at a specified index.
     *
     * @param index The index of the group.
     */
    public TrackGroup getTrackGroup(int index) {
        return (TrackGroup) trackGroups.get(index);
    }

    /**
     * Returns the index of a group within the array.
     *
     * @param group The group.
     * @return The index of the group, or -1 if no such group exists.
     */
    public int indexOf(TrackGroup group) {
        int index = trackGroups.indexOf(group);
        // Any negative result is reported as -1.
        return index >= 0 ? index : -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so equality stays symmetric.
        if (obj == null || TrackGroupArray.class != obj.getClass()) {
            return false;
        }
        TrackGroupArray other = (TrackGroupArray) obj;
        return this.length == other.length && this.trackGroups.equals(other.trackGroups);
    }

    @Override
    public int hashCode() {
        if (cachedHash == 0) {
            int result = trackGroups.hashCode();
            cachedHash = result;
        }
        return cachedHash;
    }

    @Override
    public String toString() {
        return this.trackGroups.toString();
    }
}
