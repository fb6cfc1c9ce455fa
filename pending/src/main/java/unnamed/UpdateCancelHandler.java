/*
 * Runs with a throwable, possibly null, when an update's scope ends. It calls the cancel callback,
 * passes the throwable and false to i on the queue held in storeHolder.n, then drains that queue,
 * handing each entry's b either the throwable or, when it is null, a new CancellationException.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateCancelHandler extends um1 implements Function1 {
    public final u80 $cancelCallback;
    public final p43 $storeHolder;

    public UpdateCancelHandler(u80 cancelCallback, p43 storeHolder) {
        super(1);
        this.$cancelCallback = cancelCallback;
        this.$storeHolder = storeHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        this.$cancelCallback.invoke(th);
        ep messageQueue = (ep) this.$storeHolder.n;
        messageQueue.i(th, false);
        Unit unit2;
        Unit unit;
        // The loop stops only when tt.a returns null for the next item from messageQueue.h(); unit
        // is Unit.INSTANCE after a found item and null otherwise.
        do {
            Object objA = tt.a(messageQueue.h());
            unit2 = Unit.INSTANCE;
            if (objA != null) {
                ((n02) objA).b.i0(th == null
                        ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                        : th);
                unit = unit2;
            } else {
                unit = null;
            }
        } while (unit != null);
        return unit2;
    }
}
