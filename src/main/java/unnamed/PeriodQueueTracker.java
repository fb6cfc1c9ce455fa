package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.util.HashMap;
import java.util.Map;

/**
 * Peer of Media3 DefaultAnalyticsCollector's MediaPeriodQueueTracker: the player's queue of media
 * periods (tasks), the playing (first), reading (latest) and current period, and the timeline each
 * period belongs to.
 */
public final class PeriodQueueTracker {
    public Object tasks = TaskTracker.copyOf(FrameList.EMPTY);
    public Object firstPeriod;
    public Object latestPeriod;
    public Object currentPeriod;
    public Object timeline = new TimelinePosition();
    public final Map<MediaPeriodId, Timeline> periodTimelines = new HashMap<>();
    private final Map<MediaPeriodId, Timeline> previousTimelines = new HashMap<>();

    /**
     * The queued period the player is at now: the one matching the player's current period and
     * ad position, else the playing period when the queue is empty and it matches, else null.
     */
    public static MediaPeriodId resolve(SessionState session, TaskTracker queue, MediaPeriodId playing, TimelinePosition position) {
        Player player = (Player) session;
        Timeline playerTimeline = player.getCurrentTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        Object periodUid = playerTimeline.isEmpty() ? null : playerTimeline.getUidOfPeriod(periodIndex);
        int nextAdGroupIndex = player.isPlayingAd() || playerTimeline.isEmpty()
                ? C.INDEX_UNSET
                : playerTimeline.getPeriod(periodIndex, position.period)
                        .getAdGroupIndexAfterPositionUs(Util.msToUs(player.getCurrentPosition()) - position.period.getPositionInWindowUs());
        for (int i = 0; i < queue.size(); i++) {
            MediaPeriodId id = (MediaPeriodId) queue.get(i);
            if (matches(id, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), nextAdGroupIndex))
                return id;
        }
        if (queue.isEmpty() && playing != null
                && matches(playing, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), nextAdGroupIndex))
            return playing;
        return null;
    }

    private static boolean matches(MediaPeriodId id, Object periodUid, boolean playingAd, int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex) {
        if (!id.periodUid.equals(periodUid)) return false;
        return (playingAd && id.adGroupIndex == adGroupIndex && id.adIndexInAdGroup == adIndexInAdGroup)
                || (!playingAd && id.adGroupIndex == C.INDEX_UNSET && id.nextAdGroupIndex == nextAdGroupIndex);
    }

    /**
     * Records the timeline for the playing, reading and current periods and every queued one.
     */
    public void update(Timeline playerTimeline) {
        previousTimelines.clear();
        previousTimelines.putAll(periodTimelines);
        periodTimelines.clear();
        add((MediaPeriodId) firstPeriod, playerTimeline);
        add((MediaPeriodId) latestPeriod, playerTimeline);
        add((MediaPeriodId) currentPeriod, playerTimeline);
        TaskTracker queue = (TaskTracker) tasks;
        for (int i = 0; i < queue.size(); i++) add((MediaPeriodId) queue.get(i), playerTimeline);
    }

    private void add(MediaPeriodId id, Timeline playerTimeline) {
        if (id == null) return;
        if (playerTimeline.getIndexOfPeriod(id.periodUid) != C.INDEX_UNSET) {
            periodTimelines.put(id, playerTimeline);
        } else {
            Timeline existing = previousTimelines.get(id);
            if (existing != null) periodTimelines.put(id, existing);
        }
    }
}
