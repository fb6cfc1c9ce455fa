package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the results a dialog session recorded, with the index and snapshot of each.
 */
public final class Recorder {
    public final List<Object[]> records = new ArrayList<>();

    public void record(int index, ResponseStatus result, Snapshot snapshot, boolean done) {
        records.add(new Object[] {index, result, snapshot, done});
    }
}
