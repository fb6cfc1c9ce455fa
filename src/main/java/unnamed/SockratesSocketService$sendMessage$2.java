package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The block SockratesSocketService.sendMessage runs on its dispatcher (a suspend lambda: invoked with the
 * scope and the continuation).
 */
public final class SockratesSocketService$sendMessage$2 implements Function2 {
    public final int event;
    public final SockratesSocketService service;
    public final byte[] data;

    public SockratesSocketService$sendMessage$2(int event, Continuation completion, SockratesSocketService service, byte[] data) {
        this.event = event;
        this.service = service;
        this.data = data;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return SockratesSocketCalls.sendMessage(this.service, this.event, this.data, (Continuation) continuation);
    }
}
