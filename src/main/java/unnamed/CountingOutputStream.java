/*
 * Output stream that discards every byte written and only adds up how many there were in
 * byteCount.
 */
package unnamed;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long byteCount;

    @Override
    public final void write(byte[] bArr, int i, int i2) {
        if (i < 0 || i > bArr.length || i2 < 0) {
            throw new IndexOutOfBoundsException();
        }
        int i3 = i + i2;
        // The end offset is checked as well. If i + i2 overflows past Integer.MAX_VALUE it turns
        // negative and is rejected.
        if (i3 <= bArr.length && i3 >= 0) {
            this.byteCount += i2;
            return;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final void write(int i) {
        this.byteCount++;
    }

    @Override
    public final void write(byte[] bArr) {
        this.byteCount += bArr.length;
    }
}
