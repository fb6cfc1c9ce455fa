/*
 * Runnable that stores one int and one target object, and when run does one of four jobs chosen by
 * kind. Kind 0 sets a status on a player's sub-state, kind 1 reports a first browser load to the
 * plugin, kind 2 notifies a copied list of state callbacks, and any other kind hands the int to a
 * dispatcher. The list constructor fixes kind at 2 and the dispatcher constructor fixes it at 3,
 * while the four-argument constructor takes kind from its second argument.
 */
package unnamed;

import com.capacitorjs.plugins.browser.BrowserPlugin;

import java.util.ArrayList;
import java.util.List;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;

    public DispatchRunnable2(List list, int i, Throwable th) {
        this.kind = 2;
        Objects2.requireNonNull(list, "initCallbacks cannot be null");
        // The callbacks are copied into a new ArrayList, so later changes to the caller's list do
        // not change which callbacks run.
        this.target = new ArrayList(list);
        this.value = i;
    }

    @Override
    public final void run() {
        int i;
        int i2 = this.kind;
        int i3 = this.value;
        Object obj = this.target;
        switch (i2) {
            case 0: {
                StateModel subState = ((PlayerState) obj).subState;
                // The status holder is created on first use, so setStatus always has an object to
                // act on.
                if (subState.status == null) {
                    subState.status = new StatusValue();
                }
                subState.status.setStatus(i3);
                return;
            }
            case 1: {
                BrowserController browser = (BrowserController) ((TabsConnection) obj).callback.owner;
                // Only value 2 can raise the event. Any other value does nothing beyond the
                // getClass call, which fails if browser is null.
                if (i3 != 2) {
                    browser.getClass();
                } else if (browser.initialLoad) {
                    // Reported to the plugin only for the first load.
                    BrowserEventRelay eventListener = browser.eventListener;
                    if (eventListener != null) {
                        ((BrowserPlugin) eventListener.plugin).onBrowserEvent(1);
                    }
                    // Clearing the flag after the first report means later loads with value 2 are
                    // not reported again.
                    browser.initialLoad = false;
                }
                return;
            }
            case 2:
                ArrayList arrayList = (ArrayList) obj;
                int size = arrayList.size();
                // With value 1 every callback gets onReady in list order. Any other value only
                // calls getClass on each element.
                if (i3 != 1) {
                    for (i = 0; i < size; i++) {
                        ((StateCallback) arrayList.get(i)).getClass();
                    }
                    return;
                }
                for (i = 0; i < size; i++) {
                    ((StateCallback) arrayList.get(i)).onReady();
                }
                return;
            // Kinds other than 0, 1 and 2 come here, including the 3 set by the dispatcher
            // constructor.
            default:
                ((Dispatcher) obj).dispatch(i3);
                return;
        }
    }

    public DispatchRunnable2(Dispatcher dispatcher, int i) {
        this.kind = 3;
        this.target = dispatcher;
        this.value = i;
    }

    public DispatchRunnable2(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }
}
