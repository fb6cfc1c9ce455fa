package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "doop-native-calls" preferences where incoming calls are recorded ("call:" + id).
 */
public final class IncomingCallRecord {
    private IncomingCallRecord() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("doop-native-calls", 0);
    }
}
