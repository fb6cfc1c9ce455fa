package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Peer of androidx's ActivityResultRegistry bookkeeping: which key each request code belongs to,
 * each key's callback, the keys launched, and results waiting for a callback (raw ActivityResults
 * in pendingResults, parsed values in parsedPendingResults). A synchronous result is dispatched as
 * CallEventRunnable 0, a failed IntentSender launch as CallEventRunnable 1.
 */
public class ResultRegistry {
    public final Map<Integer, String> requestCodeToKey = new HashMap<>();
    public final Map<String, CallbackEntry> keyToCallback = new HashMap<>();
    public final List<String> launchedKeys = new ArrayList<>();
    public final Map<String, Object> parsedPendingResults = new HashMap<>();
    public final Map<String, ActivityResult> pendingResults = new HashMap<>();

    /**
     * Hands resultCode and data to the request code's callback when its key was launched;
     * otherwise keeps them in pendingResults. False when the request code is unknown.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) return false;
        CallbackEntry entry = keyToCallback.get(key);
        if (entry != null && entry.callback != null && launchedKeys.contains(key)) {
            entry.callback.onResult(new ActivityResult(resultCode, data));
            launchedKeys.remove(key);
        } else {
            parsedPendingResults.remove(key);
            pendingResults.put(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
