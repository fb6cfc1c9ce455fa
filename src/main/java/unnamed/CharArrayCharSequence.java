/*
 * Presents a char array as a CharSequence by keeping a reference rather than a copy, so later
 * writes to the array show through; count sets the visible length and starts at the array length.
 */
package unnamed;

public final class CharArrayCharSequence implements CharSequence {
    public final char[] chars;
    public int count;

    public CharArrayCharSequence(char[] cArr) {
        this.chars = cArr;
        this.count = cArr.length;
    }

    @Override
    public final char charAt(int i) {
        return this.chars[i];
    }

    @Override
    public final int length() {
        return this.count;
    }

    @Override
    public final CharSequence subSequence(int i, int i2) {
        // The end is clamped to count, so a request past the visible end stops at count.
        return CharArrayStrings.fromRange(this.chars, i, Math.min(i2, this.count));
    }

    @Override
    public final String toString() {
        int count = this.count;
        return CharArrayStrings.fromRange(this.chars, 0, Math.min(count, count));
    }
}
