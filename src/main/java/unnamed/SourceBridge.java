package unnamed;

import androidx.media3.common.Timeline;

/**
 * Media3's CompositeMediaSource as its child callers reach it: a child source's new timeline,
 * with the id the child was prepared under (onChildSourceInfoRefreshed).
 */
public interface SourceBridge {
    void dispatch(Object childId, MediaSourceBase source, Timeline timeline);
}
