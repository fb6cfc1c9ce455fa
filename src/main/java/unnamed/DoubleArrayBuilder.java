package unnamed;

import java.util.Arrays;

/** kotlinx-serialization's DoubleArrayBuilder: the doubles read so far (data, up to size). */
public final class DoubleArrayBuilder extends PrimitiveArrayBuilder {
    public double[] data = new double[0];
    public int size;

    /** Grows the buffer to at least requiredCapacity, and at least double its length. */
    public void reserve(int requiredCapacity) {
        if (data.length < requiredCapacity) {
            data = Arrays.copyOf(data, Math.max(requiredCapacity, data.length * 2));
        }
    }

    @Override
    public Object build() {
        return Arrays.copyOf(data, size);
    }

    @Override
    public void ensureCapacity(int requiredCapacity) {
        reserve(requiredCapacity);
    }

    @Override
    public int getPosition() {
        return size;
    }
}
