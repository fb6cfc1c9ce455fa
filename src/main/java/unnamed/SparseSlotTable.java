/*
 * Holds a SparseArray of entries together with a current index that starts at -1.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseSlotTable {
    public int currentIndex;
    public final SparseArray entries;

    public SparseSlotTable() {
        SparseArray arr = new SparseArray();
        this.entries = arr;
        this.currentIndex = -1;
    }
}
