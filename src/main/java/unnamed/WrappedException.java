/*
 * Exception that only carries another throwable, passed to ChainedException as its cause.
 */
package unnamed;

public final class WrappedException extends ChainedException {
   public WrappedException(Throwable cause) {
      super(cause);
   }
}
