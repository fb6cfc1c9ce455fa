package unnamed;

import androidx.media3.common.Timeline;

/**
 * Media3's MediaSource.MediaSourceCaller: told of each new timeline of a source it prepared.
 * onSourceInfoRefreshed is the real name, onEvent the one its implementers use.
 */
public interface MediaSourceListener {
    void onEvent(MediaSourceBase source, Timeline timeline);

    default void onSourceInfoRefreshed(MediaSourceBase source, Timeline timeline) {
        onEvent(source, timeline);
    }
}
