package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

/**
 * A width and height pair.
 */
public final class Size {

  /** Size with both dimensions set to -1. */
  public static final Size UNSPECIFIED = new Size(/* width= */ -1, /* height= */ -1);

  public final int width;

  public final int height;

  static {
    new Size(/* width= */ 0, /* height= */ 0);
    Util.intToStringMaxRadix(0);
    Util.intToStringMaxRadix(1);
  }

  /**
   * Constructs an instance.
   *
   * @param width The width, -1 or non-negative.
   * @param height The height, -1 or non-negative.
   */
  public Size(int width, int height) {
    // -1 is the only negative value allowed for either dimension. Any other negative passes false
    // to Assertions.checkArgument.
    Assertions.checkArgument((width == -1 || width >= 0) && (height == -1 || height >= 0));
    this.width = width;
    this.height = height;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (obj instanceof Size) {
      Size other = (Size) obj;
      return width == other.width && height == other.height;
    }
    return false;
  }

  /**
   * For width 1 and height 2 this gives (1 << 16) ^ 2 = 65538, while 2x1 gives 131073, so swapped
   * sizes hash differently.
   */
  @Override
  public int hashCode() {
    // Rotates width by half a word before combining it with height.
    return ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2))) ^ height;
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
