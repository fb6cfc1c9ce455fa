package unnamed;

import java.util.ArrayDeque;

/** Firebase Messaging's SharedPreferencesQueue as CallInfoProvider (its TopicsStore) peeks it: the queued "op!topic" entries. */
public final class TopicsQueue {
    public final ArrayDeque entries = new ArrayDeque();
}
