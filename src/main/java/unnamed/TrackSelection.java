package unnamed;

import java.util.List;

/**
 * The old ExoPlayer TrackSelection as BaseTrackSelection implements it (tracks of one TrackGroup,
 * sorted formats, a blacklist of tracks until a time); Media3's ExoTrackSelection has other names.
 */
public interface TrackSelection {
    void enable();

    void disable();

    TrackGroup getTrackGroup();

    int length();

    TrackFormat getFormat(int index);

    int getIndexInTrackGroup(int index);

    int indexOf(int indexInTrackGroup);

    TrackFormat getSelectedFormat();

    int getSelectedIndexInTrackGroup();

    int getSelectedIndex();

    void onPlaybackSpeed(float playbackSpeed);

    void onPlayWhenReadyChanged(boolean playWhenReady);

    int evaluateQueueSize(long playbackPositionUs, List queue);

    boolean blacklist(int index, long blacklistDurationMs);

    boolean isBlacklisted(int index, long nowMs);
}
