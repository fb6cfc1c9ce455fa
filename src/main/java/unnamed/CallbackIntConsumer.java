package unnamed;

import java.util.function.IntConsumer;

/** Forwards each value to the host's session context unless that context is closed. */
public final class CallbackIntConsumer implements IntConsumer {

  public final SessionHost host;

  public CallbackIntConsumer(SessionHost host) {
    this.host = host;
  }

  @Override
  public final void accept(int i) {
    SessionContext context = host.context;

    if (context.released) {
      return;
    }
    // Each value is sent with the fixed arguments 1 and 19. Nothing is sent once closed.
    context.dispatchEvent(1, 19, i);
  }
}
