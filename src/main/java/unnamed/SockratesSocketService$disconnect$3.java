package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The block SockratesSocketService.disconnect runs on its dispatcher (a suspend lambda: invoked
 * with the scope and the continuation).
 */
public final class SockratesSocketService$disconnect$3 implements Function2 {
    public final SockratesSocketService service;

    public SockratesSocketService$disconnect$3(SockratesSocketService service, Continuation completion, int arity) {
        this.service = service;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return SockratesSocketCalls.disconnect(this.service, (Continuation) continuation);
    }
}
