package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The SEI payloads that share one presentation time; groups order by that time. */
public final class Group implements Comparable<Group> {
    public final List items = new ArrayList();
    public long timestamp = -9223372036854775807L;

    @Override
    public int compareTo(Group other) {
        return Long.compare(this.timestamp, other.timestamp);
    }
}
