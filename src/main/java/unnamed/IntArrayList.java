/*
 * Growable int buffer in which values may be longer than size; build copies only the first size
 * entries.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayList extends PrimitiveArrayBuilder {
    public int[] values;
    public int size;

    @Override // unnamed.PrimitiveArrayBuilder
    public final Object build() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override // unnamed.PrimitiveArrayBuilder
    public final void ensureCapacity(int i) {
        int[] iArr = this.values;
        if (iArr.length < i) {
            // The new capacity is the larger of the request and double the old length: length 4
            // with request 5 gives 8, and request 10 gives 10.
            int length = iArr.length * 2;
            if (i < length) {
                i = length;
            }
            this.values = Arrays.copyOf(iArr, i);
        }
    }

    @Override // unnamed.PrimitiveArrayBuilder
    public final int getPosition() {
        return this.size;
    }
}
