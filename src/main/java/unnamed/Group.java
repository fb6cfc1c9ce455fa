package unnamed;

import androidx.media3.common.C;
import java.util.ArrayList;
import java.util.List;

/** The SEI payloads that share one presentation time; groups order by that time. */
public final class Group implements Comparable<Group> {
    public final List items = new ArrayList();
    public long timestamp = C.TIME_UNSET;

    @Override
    public int compareTo(Group other) {
        return Long.compare(this.timestamp, other.timestamp);
    }
}
