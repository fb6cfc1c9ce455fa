package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData's posted-value hand-off: a = the data lock, f = the pending value (k while none),
 * f(value) = setValue on the main thread.
 */
public final class LiveDataValue {
    public static final Object k = new Object();

    public final Object a = new Object();
    public volatile Object f = k;
    public final MutableLiveData<Object> liveData;

    public LiveDataValue(MutableLiveData<Object> liveData) {
        this.liveData = liveData;
    }

    public void f(Object value) {
        liveData.setValue(value);
    }
}
