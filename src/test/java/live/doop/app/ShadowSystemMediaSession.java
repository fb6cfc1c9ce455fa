/*
 * Each shadowed MediaSession adds itself to a static list when constructed and leaves it on
 * release, remembering its tag and the last active flag, metadata and playback state it was given.
 * Each setter records the value first and then forwards the call to MediaSession's real code
 * through a Direct reflector, so the app's session behaves as usual while a test reads the list.
 */
package live.doop.app;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The system's media session service, as far as a look at the lock screen's player goes: it keeps
 * the sessions apps make, with the state and metadata each last set, until they are released.
 */
@Implements(MediaSession.class)
public class ShadowSystemMediaSession extends ShadowMediaSession {
    /**
     * Shared by all sessions in creation order and only shrunk by release, so a session that is
     * never released stays listed.
     */
    static final List<ShadowSystemMediaSession> sessions = new ArrayList<>();
    @RealObject MediaSession session;
    String tag;
    boolean active;
    MediaMetadata metadata;
    PlaybackState state;

    @Implementation
    @Override
    protected void __constructor__(Context context, String tag) {
        super.__constructor__(context, tag);
        this.tag = tag;
        sessions.add(this);
    }

    @Implementation
    protected void setActive(boolean active) {
        this.active = active;
        // The Direct reflector reaches MediaSession's own method without passing back through this
        // shadow, which would otherwise call itself.
        reflector(Real.class, session).setActive(active);
    }

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        this.metadata = metadata;
        reflector(Real.class, session).setMetadata(metadata);
    }

    @Implementation
    protected void setPlaybackState(PlaybackState state) {
        this.state = state;
        reflector(Real.class, session).setPlaybackState(state);
    }

    @Implementation
    protected void release() {
        sessions.remove(this);
        reflector(Real.class, session).release();
    }

    /**
     * One Direct method per setter this shadow intercepts, so each can record its value and still
     * let the platform code run.
     */
    @ForType(MediaSession.class)
    interface Real {
        @Direct void setActive(boolean active);
        @Direct void setMetadata(MediaMetadata metadata);
        @Direct void setPlaybackState(PlaybackState state);
        @Direct void release();
    }
}
