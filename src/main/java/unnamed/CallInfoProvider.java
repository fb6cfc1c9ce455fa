/*
 * Exposes the entry at the head of a TopicsQueue as a CallIdentifier without removing it from the
 * queue. The method holds this object's monitor and also locks the queue's deque while it peeks.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.regex.Pattern;

public final class CallInfoProvider {
    public static WeakReference lastRef;
    public TopicsQueue queue;

    /**
     * Parses the head of the queue as two parts separated by '!', or returns null.
     */
    public final synchronized CallIdentifier currentCallId() {
        String peeked;
        TopicsQueue queue = this.queue;

        // Locking on the deque itself keeps the peek consistent with other code that synchronises
        // on the same deque.
        synchronized ((ArrayDeque) queue.entries) {
            peeked = (String) ((ArrayDeque) queue.entries).peek();
        }

        Pattern pattern = CallIdentifier.PATTERN;
        CallIdentifier callId = null;
        
        if (!TextUtils.isEmpty(peeked)) {
            // Limit -1 keeps trailing empty parts: "a!" gives ["a", ""] and still yields an
            // identifier, while "a!b!c" gives three parts and null.
            String[] splitCallString = peeked.split("!", -1);
            if (splitCallString.length == 2) {
                callId = new CallIdentifier(splitCallString[0], splitCallString[1]);
            }
        }
        return callId;
    }
}
