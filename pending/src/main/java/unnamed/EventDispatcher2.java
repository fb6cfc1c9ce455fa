/*
 * Relays an error status for a keyed task in two ways. onResult posts an ErrorRunnable to the
 * host's handler, while removeEvent looks up the task entry for the key and fails it at once.
 */
package unnamed;

import java.util.Collection;

public final class EventDispatcher2 implements ResultListener {
    public Collection listeners;
    public Object key;
    public Object holder;
    public Object host;
    public Object owner;
    public boolean enabled;

    @Override
    public void onResult(ErrorStatus errorStatus) {
        ((PlayerHost) host).handler.post(new ErrorRunnable(8, this, errorStatus, false));
    }

    public void removeEvent(ErrorStatus errorStatus) {
        TaskEntry entry = (TaskEntry) ((PlayerHost) host).tasks.get((SourceKey) key);
        // An unknown key finds no entry, so nothing is failed.
        if (entry != null) {
            entry.onFailure(errorStatus);
        }
    }
}
