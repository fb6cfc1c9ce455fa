/*
 * Runtime exception for parcel errors; the Parcel form appends the parcel's current data position
 * and data size to the message, and the rest mirror RuntimeException's constructors.
 */
package unnamed;

import android.os.Parcel;

public class ParcelException extends RuntimeException {
    public ParcelException(String msg, Parcel container) {
        super(msg.concat(" Parcel: pos=")
                + container.dataPosition()
                + " size=" + container.dataSize());
    }

  public ParcelException() {
  }

  public ParcelException(String message) {
    super(message);
  }

  public ParcelException(String message, Throwable cause) {
    super(message, cause);
  }

  public ParcelException(Throwable cause) {
    super(cause);
  }
}
