/*
 * Runs feed audio playback as a foreground service: a player built in onCreate plays the static
 * tracks list, and a framework MediaSession and a media notification mirror its state.
 * updateMediaState also sends each state to the page through DoopFeedAudioPlugin.emit. Service
 * intents, including the notification buttons, reach handleCommand through onStartCommand, and the
 * session callback and player listener are both given this service. syncQueue brings the player's
 * queue, repeat mode, pause-at-end flag and preload settings in line with tracks and repeatMode.
 * finishPlayback sets stopped, after which updateMediaState sends nothing, and onDestroy releases
 * the player and session.
 */
package live.doop.app;

import androidx.media3.common.C;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import unnamed.SafeJsonObject;
import unnamed.FrameList;
import unnamed.ItemOptionsBuilder;
import unnamed.HandlerMessage;
import unnamed.PlaybackHandler;
import unnamed.SessionContext;
import unnamed.ClippingBuilder;
import unnamed.Timeline;
import unnamed.ClippingSettings;
import unnamed.LiveSettingsBuilder;
import unnamed.HttpSourceFactory;
import unnamed.FeedSourceFactory;
import unnamed.LiveSettings;
import unnamed.ItemSource;
import unnamed.RequestInfo;
import unnamed.AnalyticsHook;
import unnamed.MediaItemFactory;
import unnamed.FeedAudioNotifications;
import unnamed.PlayerBuilder;
import unnamed.FeedAudioSessionCallback;
import unnamed.PreloadConfig;
import unnamed.TaskRunnable;
import unnamed.FeedAudioListener;
import unnamed.DispatchRunnable3;
import unnamed.ItemMetadata;

public class DoopFeedAudioService extends Service {
    /**
     * When true, handleCommand still obeys stop, pause and seek but ignores select, play, next and
     * previous, and a queue rebuilt by syncQueue is left paused.
     */
    public static boolean remoteActive;
    private static final int NOTIFICATION_ID = 6107;
    private static final String CHANNEL_ID = "doop-feed-audio";
    /**
     * Set in onCreate and cleared in onDestroy, so static callers see null once the service is
     * gone.
     */
    public static DoopFeedAudioService instance;
    /**
     * Queue of JSONObjects: syncQueue reads "id" and "url", and the notification and session
     * metadata read "title", "author" and "cover" from the entry whose id matches the current
     * item.
     */
    public static ArrayList tracks = new ArrayList();
    public static String lastUrl;
    /**
     * Read by syncQueue as "repeat-one", "continue" or "off"; any other value maps to player
     * repeat mode 0 without pause-at-end.
     */
    public static String repeatMode = "continue";
    public Bitmap coverArt;
    /**
     * Id of the track whose cover was last requested; updateMediaState compares against it so a
     * cover is fetched once per track change rather than on every update.
     */
    public String coverTrackId = "";
    public MediaSession mediaSession;
    public SessionContext player;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The cover loader posts its result here (the same handler as mainHandler). */
    public final Handler handler = mainHandler;
    /**
     * Set once by finishPlayback; it makes a second finishPlayback and every later
     * updateMediaState return at once.
     */
    public boolean stopped;
    public final TaskRunnable progressTicker = new TaskRunnable(3, this);

    /**
     * Builds an intent that restarts this service with the given action, which onStartCommand
     * passes to handleCommand; the action's hash is the request code, and FLAG_UPDATE_CURRENT
     * refreshes the extras of an existing matching PendingIntent.
     */
    public final PendingIntent createActionIntent(String action) {
        return PendingIntent.getService(this, action.hashCode(),
            new Intent(this, DoopFeedAudioService.class).setAction(action),
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Times arrive in seconds: seek converts them to milliseconds and clamps at zero, so 12.5
     * becomes 12500 and -3 becomes 0. Stop, pause and seek act even in remote mode and return
     * before the state refresh at the end.
     */
    public final void handleCommand(String action, String id, double time, boolean autoplay) {
        if (player == null) return;
        if ("stop".equals(action)) { finishPlayback(); return; }
        if ("pause".equals(action)) { player.setPlayWhenReady(false); return; }
        if ("seek".equals(action)) { player.seekTo(Math.max(0L, (long) (time * 1000.0))); return; }
        // Past this point nothing runs while remote playback is active, not even the final
        // updateMediaState.
        if (remoteActive) return;
        if ("select".equals(action)) {
            // Rebuilding the queue first puts the selected id into the timeline; if no window
            // matches, the current item stays and only prepare and play-when-ready apply.
            syncQueue();
            for (int index = 0; index < player.getTimeline().getWindowCount(); index++) if (player.getTimeline().getWindow(index, player.window, 0L).mediaItem.mediaId.equals(id)) { player.seekToIndex(index, 0L, false); break; }
            player.prepare();
            player.setPlayWhenReady(autoplay);
        }
        if ("play".equals(action)) {
            SessionContext p = player;
            p.checkThread();
            // A player left in an error state is prepared again before play-when-ready is set.
            if (p.playbackInfo.error != null) player.prepare();
            player.setPlayWhenReady(true);
        }
        if ("next".equals(action)) {
            Timeline timeline = player.getTimeline();
            int next = -1;
            if (!timeline.isEmpty()) {
                int current = player.getCurrentIndex();
                player.checkThread();
                // Repeat mode 1, which syncQueue sets for "repeat-one", is passed as 0 when
                // looking up the neighbour, so the skip target is computed as if single-item
                // repeat were off.
                int repeat = player.repeatMode == 1 ? 0 : player.repeatMode;
                player.checkThread();
                next = timeline.getNextIndex(current, repeat, false);
            }
            // The next index is read again from a fresh timeline; a target equal to the current
            // index seeks with true, any other target with false.
            if (next != -1) {
                Timeline again = player.getTimeline();
                int target = -1;
                if (!again.isEmpty()) {
                    int current = player.getCurrentIndex();
                    player.checkThread();
                    int repeat = player.repeatMode == 1 ? 0 : player.repeatMode;
                    player.checkThread();
                    target = again.getNextIndex(current, repeat, false);
                }
                if (target == -1) player.checkThread();
                else if (target == player.getCurrentIndex()) player.seekToIndex(player.getCurrentIndex(), C.TIME_UNSET, true);
                else player.seekToIndex(target, C.TIME_UNSET, false);
                player.setPlayWhenReady(true);
            }
        }
        if ("previous".equals(action)) {
            Timeline timeline = player.getTimeline();
            int previous = -1;
            if (!timeline.isEmpty()) {
                int current = player.getCurrentIndex();
                player.checkThread();
                int repeat = player.repeatMode == 1 ? 0 : player.repeatMode;
                player.checkThread();
                previous = timeline.getPreviousIndex(current, repeat);
            }
            // With no previous item the current track restarts from 0; in both cases playback then
            // resumes.
            if (previous != -1) {
                Timeline again = player.getTimeline();
                int target = -1;
                if (!again.isEmpty()) {
                    int current = player.getCurrentIndex();
                    player.checkThread();
                    int repeat = player.repeatMode == 1 ? 0 : player.repeatMode;
                    player.checkThread();
                    target = again.getPreviousIndex(current, repeat);
                }
                if (target == -1) player.checkThread();
                else if (target == player.getCurrentIndex()) player.seekToIndex(player.getCurrentIndex(), C.TIME_UNSET, true);
                else player.seekToIndex(target, C.TIME_UNSET, false);
            }
            else player.seekTo(0L);
            player.setPlayWhenReady(true);
        }
        // Publishes the new state, with metadata, to the page, the session and the notification.
        updateMediaState(true);
    }

    /**
     * Compares the timeline against tracks by count, then window by window by mediaId and URI; for
     * example three tracks against a two-window timeline counts as changed without any id being
     * checked.
     */
    public final void syncQueue() {
        if (player == null) return;
        boolean changed = player.getTimeline().getWindowCount() != tracks.size();
        for (int index = 0; !changed && index < tracks.size(); index++)
            changed = !player.getTimeline().getWindow(index, player.window, 0L).mediaItem.mediaId.equals(((JSONObject) tracks.get(index)).optString("id"))
                || !String.valueOf(player.getTimeline().getWindow(index, player.window, 0L).mediaItem.localConfiguration.uri).equals(((JSONObject) tracks.get(index)).optString("url"));
        if (changed) {
            // The current id, position and play intent are captured before the sources are
            // replaced so they can be restored.
            String id = currentTrackId();
            long time = player.getPosition();
            boolean playing = player.getPlayWhenReady();
            ArrayList items = new ArrayList();
            int index = 0;
            for (Object entry : tracks) {
                JSONObject track = (JSONObject) entry;
                // The start index is the new position of the track that was playing, or 0 when
                // that id is gone; playing "b" in [a, b, c] gives 1. The old position is reused
                // either way.
                if (track.optString("id").equals(id)) index = items.size();
                ClippingBuilder clipping = new ClippingBuilder();
                new ItemOptionsBuilder(17);
                List streamKeys = Collections.EMPTY_LIST;
                FrameList frames = FrameList.EMPTY;
                LiveSettingsBuilder live = new LiveSettingsBuilder();
                RequestInfo request = RequestInfo.EMPTY;
                String trackId = track.optString("id");
                String url = track.optString("url");
                // Each item carries the track id as media id and the url as its URI, which is
                // exactly what the comparison above reads back.
                Uri uri = url == null ? null : Uri.parse(url);
                ItemSource source = uri != null ? new ItemSource(uri, null, null, streamKeys, null, frames, C.TIME_UNSET) : null;
                items.add(MediaItemFactory.create(trackId, new ClippingSettings(clipping), source, new LiveSettings(live), ItemMetadata.EMPTY, request));
            }
            player.checkThread();
            ArrayList sources = player.createSources(items);
            player.checkThread();
            player.setSources(sources, index, time, false);
            player.prepare();
            // Playback resumes only if it was playing before and remote mode is off.
            player.setPlayWhenReady(playing && !remoteActive);
        }
        // "repeat-one" maps to 1, "continue" to 2 and anything else to 0.
        player.setRepeatMode("repeat-one".equals(repeatMode) ? 1 : "continue".equals(repeatMode) ? 2 : 0);
        player.checkThread();
        boolean pauseAtEnd = "off".equals(repeatMode);
        // The pause-at-end flag is true only for "off" and is sent to the internal playback
        // handler only when it changes.
        if (player.pauseAtEndOfItems != pauseAtEnd) {
            player.pauseAtEndOfItems = pauseAtEnd;
            PlaybackHandler handler = player.internalPlayer.playbackHandler;
            HandlerMessage message = PlaybackHandler.obtain();
            message.message = handler.handler.obtainMessage(23, pauseAtEnd ? 1 : 0, 0);
            message.sendToTarget();
        }
        // "continue" uses a preload config built from 8000000 and other modes use the default; as
        // above, the message is sent only when the config changes.
        PreloadConfig preload = "continue".equals(repeatMode) ? new PreloadConfig(8000000L) : PreloadConfig.DEFAULT;
        player.checkThread();
        if (!player.preloadConfig.equals(preload)) {
            player.preloadConfig = preload;
            player.internalPlayer.playbackHandler.obtainMessage(28, preload).sendToTarget();
        }
    }

    public final void finishPlayback() {
        // The stopped guard drops repeat calls, such as a swipe-away "stop" arriving after the
        // task was already removed.
        if (player == null || stopped) return;
        stopped = true;
        player.setPlayWhenReady(false);
        // An ended event with a null id and zero time and duration is emitted before the
        // foreground notification is removed and the service stops itself.
        SafeJsonObject event = new SafeJsonObject();
        event.putObject(JSONObject.NULL, "id");
        event.putBoolean("ended", true);
        event.putBoolean("playing", false);
        event.putBoolean("loading", false);
        event.putInt(0, "time");
        event.putInt(0, "duration");
        DoopFeedAudioPlugin.emit(event);
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    /**
     * Returns an empty string, never null, when there is no player or the timeline is empty.
     */
    public final String currentTrackId() {
        MediaItem media = player == null || player.getTimeline().isEmpty() ? null : player.getTimeline().getWindow(player.getCurrentIndex(), player.window, 0L).mediaItem;
        return media == null ? "" : media.mediaId;
    }

    public final JSONObject currentTrackInfo() {
        // Linear search by id; with no match an empty object is returned, so callers fall back to
        // their optString defaults.
        for (Object track : tracks) if (((JSONObject) track).optString("id").equals(currentTrackId())) return (JSONObject) track;
        return new JSONObject();
    }

    /**
     * While play-when-ready is set, the toggle shows pause and sends "pause", otherwise play;
     * compact view indices 0, 1 and 2 are previous, toggle and next in the order they are added.
     */
    public final Notification buildNotification() {
        JSONObject info = currentTrackInfo();
        boolean playing = player != null && player.getPlayWhenReady();
        Notification.Action previous = new Notification.Action.Builder(android.R.drawable.ic_media_previous, "Previous", createActionIntent("previous")).build();
        Notification.Action toggle = new Notification.Action.Builder(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
            playing ? "Pause" : "Play", createActionIntent(playing ? "pause" : "play")).build();
        Notification.Action next = new Notification.Action.Builder(android.R.drawable.ic_media_next, "Next", createActionIntent("next")).build();
        // The notification is ongoing only while playing, so it can be dismissed when paused, and
        // dismissing it sends "stop"; tapping it opens MainActivity with the current track id in
        // the "doopFeedPost" extra.
        return FeedAudioNotifications.builder(this).setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(info.optString("title", "Nimbus Chat audio")).setContentText(info.optString("author", "Nimbus Chat"))
            .setLargeIcon(coverArt)
            .setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_ID, new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("doopFeedPost", currentTrackId()), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true).setOngoing(playing)
            .setDeleteIntent(createActionIntent("stop"))
            .setStyle(new Notification.MediaStyle().setMediaSession(mediaSession.getSessionToken()).setShowActionsInCompactView(0, 1, 2))
            .addAction(previous).addAction(toggle).addAction(next).build();
    }

    /**
     * Skip-to-next is offered only when a next index exists. Previous is always offered because it
     * falls back to a seek to 0. State is buffering when play-when-ready is set but not playing.
     * Once playback has finished nothing more is sent: the player's late events would post the
     * removed notification again and follow the page's ended event.
     */
    public final void updateMediaState(boolean metadata) {
        if (player == null || stopped) return;
        DoopFeedAudioPlugin.emit(playbackEvent());
        long actions = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_STOP |
            PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_PLAY_PAUSE;
        Timeline timeline = player.getTimeline();
        int next = -1;
        if (!timeline.isEmpty()) {
            int current = player.getCurrentIndex();
            player.checkThread();
            int repeat = player.repeatMode == 1 ? 0 : player.repeatMode;
            player.checkThread();
            next = timeline.getNextIndex(current, repeat, false);
        }
        if (next != -1) actions |= PlaybackState.ACTION_SKIP_TO_NEXT;
        // The speed is reported as 1 only while actually playing, so a buffering or paused state
        // carries speed 0.
        mediaSession.setPlaybackState(new PlaybackState.Builder().setActions(actions).setState(player.isPlaying() ? PlaybackState.STATE_PLAYING : player.getPlayWhenReady() ? PlaybackState.STATE_BUFFERING : PlaybackState.STATE_PAUSED, player.getPosition(), player.isPlaying() ? 1F : 0F).build());
        // With metadata requested, the session activity, title, artist, duration and cover are
        // refreshed and the notification is posted again; a negative duration such as the
        // unset-time constant is stored as 0.
        if (metadata) {
            JSONObject info = currentTrackInfo();
            mediaSession.setSessionActivity(PendingIntent.getActivity(this, NOTIFICATION_ID, new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("doopFeedPost", currentTrackId()), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            mediaSession.setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, info.optString("title"))
                .putString(MediaMetadata.METADATA_KEY_ARTIST, info.optString("author"))
                .putLong(MediaMetadata.METADATA_KEY_DURATION, Math.max(0L, player.getDuration()))
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, coverArt).build());
            getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, buildNotification());
            String trackId = info.optString("id");
            String cover = info.optString("cover");
            // A new non-empty track id clears the old cover and starts a background load only when
            // the cover URL is https; other URLs leave that track without a cover.
            if (!trackId.isEmpty() && !trackId.equals(coverTrackId)) {
                coverTrackId = trackId;
                coverArt = null;
                if (cover.startsWith("https://"))
                    new Thread(new DispatchRunnable3(this, cover, trackId, 8), "Nimbus Chat audio cover").start();
            }
        }
    }

    /**
     * Times are in seconds, so 90500 ms becomes 90.5. A duration of C.TIME_UNSET is
     * reported as 0. Loading means play-when-ready with playback state 2.
     */
    public final SafeJsonObject playbackEvent() {
        SafeJsonObject event = new SafeJsonObject();
        // The id is JSON null, not an empty string, when no item is current.
        event.putObject(currentTrackId().isEmpty() ? JSONObject.NULL : currentTrackId(), "id");
        event.putBoolean("playing", player != null && player.isPlaying());
        event.putBoolean("loading", player != null && player.getPlayWhenReady() && player.getPlaybackState() == 2);
        event.putDouble("time", player == null ? 0.0 : player.getPosition() / 1000.0);
        event.putDouble("duration", player == null || player.getDuration() == C.TIME_UNSET ? 0.0 : player.getDuration() / 1000.0);
        return event;
    }

    @Override public final void onCreate() {
        super.onCreate();
        instance = this;
        // The channel is created with low importance before the notification first uses it in
        // startForeground below.
        getSystemService(NotificationManager.class).createNotificationChannel(
            new NotificationChannel(CHANNEL_ID, "Listen and Podcast Digest", NotificationManager.IMPORTANCE_LOW));
        mediaSession = new MediaSession(this, "DoopFeedAudio");
        mediaSession.setCallback(new FeedAudioSessionCallback(this));
        // The session claims media buttons and transport controls, which reach this service
        // through FeedAudioSessionCallback.
        mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setActive(true);
        // HTTP loads time out after 12 s when connecting and 20 s when reading.
        HttpSourceFactory httpFactory = new HttpSourceFactory(4);
        httpFactory.connectTimeoutMs = 12000;
        httpFactory.readTimeoutMs = 20000;
        PlayerBuilder builder = new PlayerBuilder(this);
        builder.setSourceFactory(new FeedSourceFactory(new DefaultDataSource.Factory(this, httpFactory)));
        player = builder.build();
        player.addAnalyticsHook(new AnalyticsHook(1));
        player.checkThread();
        // The noisy-audio receiver is enabled only on a player that has not been released.
        if (!player.released) {
            player.noisyReceiver.setEnabled(true);
        }
        player.listeners.add(new FeedAudioListener(this));
        // startForeground comes after the session is created because buildNotification reads the
        // session token.
        startForeground(NOTIFICATION_ID, buildNotification());
        // The progress ticker is posted to the main looper; onDestroy removes it along with all
        // other pending callbacks.
        mainHandler.post(progressTicker);
    }

    /**
     * A null intent skips command handling, and missing extras default to time 0 and autoplay
     * true; START_NOT_STICKY keeps the system from recreating the service after it is killed.
     */
    @Override public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) handleCommand(intent.getAction(), intent.getStringExtra("id"),
            intent.getDoubleExtra("time", 0), intent.getBooleanExtra("autoplay", true));
        return START_NOT_STICKY;
    }

    /**
     * Removing the app's task ends playback the same way a stop command does.
     */
    @Override public final void onTaskRemoved(Intent rootIntent) { finishPlayback(); }

    @Override public final IBinder onBind(Intent intent) { return null; }

    @Override public final void onDestroy() {
        // Pending callbacks are cleared first so the ticker and posted cover results don't run
        // after the player is released.
        mainHandler.removeCallbacksAndMessages(null);
        if (player != null) { player.release(); player = null; }
        if (mediaSession != null) { mediaSession.setActive(false); mediaSession.release(); }
        // Cleared last so static callers stop reaching this service only after its resources are
        // released.
        instance = null;
        super.onDestroy();
    }
}
