/*
 * Each kind casts first, second and third to fixed types, so a caller must pair kind with the
 * argument types that case uses, or a ClassCastException follows. Kinds 0 to 8 return from their
 * own case. Any other kind falls through to the final block, which stores a TrackFormat on the
 * player and posts event 1017.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;

import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.getcapacitor.cordova.MockCordovaWebViewImpl;
import com.google.firebase.messaging.CommonNotificationBuilder;

import java.util.Objects;

import realtimekit.org.webrtc.VideoFileRenderer;
import realtimekit.org.webrtc.VideoFrame;

/** Runs one of several deferred actions, chosen by {@code kind}, on the three captured values. */
public final class DispatchRunnable implements Runnable {

  public final int kind;

  public final Object first;

  public final Object second;

  public final Object third;

  public DispatchRunnable(Object obj, Object obj2, Object obj3, int i) {
    this.kind = i;
    this.first = obj;
    this.second = obj2;
    this.third = obj3;
  }

  @Override
  public final void run() {
    final int kind = this.kind;
    final Object third = this.third;
    final Object second = this.second;
    final Object first = this.first;

    switch (kind) {
      // Loads a new frame list into the sink's controller and fills in periods the controller
      // still lacks before updating it from the session state.
      case 0: {
        SinkHolder sinkUpdate = (SinkHolder) first;
        FrameSource mediaSourceResult = (FrameSource) second;
        MediaPeriodId readingPeriod = (MediaPeriodId) third;
        VideoSink2 sink = sinkUpdate.sink;
        FrameList mediaPeriods = mediaSourceResult.getFrames();

        PeriodQueueTracker controller = sink.controller;
        SessionState deps = sink.session;
        deps.getClass();

        controller.getClass();
        controller.tasks = TaskTracker.copyOf(mediaPeriods);

        // On an empty list, firstPeriod and latestPeriod keep their previous values, and
        // readingPeriod is not null-checked.
        if (!mediaPeriods.isEmpty()) {
          MediaPeriodId mp = (MediaPeriodId) mediaPeriods.get(0);
          controller.firstPeriod = mp;
          readingPeriod.getClass();
          controller.latestPeriod = readingPeriod;
        }
        // currentPeriod is resolved only when unset, so an existing one survives a new frame list.
        if ((MediaPeriodId) controller.currentPeriod == null) {
          MediaPeriodId tracks = PeriodQueueTracker.resolve(deps, (TaskTracker) controller.tasks, (MediaPeriodId) controller.firstPeriod, (TimelinePosition) controller.timeline);
          controller.currentPeriod = tracks;
        }
        // The session is cast to SessionContext here, so a different SessionState implementation
        // fails with ClassCastException.
        controller.update(((SessionContext) deps).getSessionState());
        return;
      }
      // second is the script text, and third receives the script's result from the WebView.
      case 1: {
        MockCordovaWebViewImpl webView = (MockCordovaWebViewImpl) first;
        ((android.webkit.WebView) webView.getView()).evaluateJavascript((String) second, (ValueCallback) third);
        return;
      }
      case 2: {
        ErrorSource errorSource = (ErrorSource) first;
        Emitter emitter = (Emitter) second;
        TimestampedException exception = (TimestampedException) third;
        // requireNonNull throws if errorSource has no handler, before anything is emitted.
        Notification errorEvent = new Notification(exception, Objects.requireNonNull(errorSource.handler));
        emitter.emit(errorEvent);
        return;
      }
      case 3: {
        PeriodCallback callback = (PeriodCallback) first;
        callback.onPeriodPrepared((MediaPeriod) second, (MediaPeriodId) third);
        return;
      }
      // first is the plugin, second the notification info and third a Uri, all passed straight
      // through.
      case 4: {
        PushNotificationsAccess.showForegroundNotification((PushNotificationsPlugin) first, (CommonNotificationBuilder.DisplayNotificationInfo) second, (Uri) third);
        return;
      }
      // Sets up the splash screen for activity, then hooks a pre-draw listener on its content
      // view.
      case 5: {
        DialogHost splash = (DialogHost) first;
        Activity activity = (Activity) second;
        DialogConfig params = (DialogConfig) third;
        splash.getClass();
        SplashScreenController controller;

        // SDK 31 and above use SplashController31; older versions use the base controller.
        if (Build.VERSION.SDK_INT >= 31) {
          controller = new SplashController31(activity);
        } else {
          controller = new SplashScreenController(activity);
        }
        controller.readThemeAttributes();
        SplashListener splashExit = new SplashListener(2, splash);
        controller.setPreDrawCallback(splashExit);
        // The splash view is applied only when the configured duration is positive.
        if (splash.options.duration.intValue() > 0) {
          SplashAction action = new SplashAction(10, splash, activity);
          controller.applySplashView(action);
        }
        // The content view and listener are stored on splash as well as registered with the view
        // tree observer.
        View contentView = activity.findViewById(android.R.id.content);
        splash.contentView = contentView;
        splash.preDrawListener = new PreDrawListener(splash, params);
        contentView.getViewTreeObserver().addOnPreDrawListener(splash.preDrawListener);
        return;
      }
      // Handles a dialog result: either resets the session or feeds the new frames and texts into
      // the state machine and schedules a snapshot.
      case 6: {
        DialogRequest request = (DialogRequest) first;
        FrameSource source = (FrameSource) second;
        ResponseStatus result = (ResponseStatus) third;
        DialogController dialog = request.dialog;
        FrameList frames = source.getFrames();
        DialogTexts base = request.base;
        String titleText = (String) base.titleText;
        String subtitleText = (String) base.subtitleText;

        DialogSession session = (DialogSession) dialog.session;
        SessionStateMachine stateMachine = session.stateMachine;

        if (result.code == 7003) {
          int state = session.state;

          // For code 7003 with state 5 or 6, or a finished session, the session is reset to state
          // 0 with phase 6, a transition event is dispatched, and the method returns without
          // touching the frames.
          if ((state == 5 || state == 6) || session.isDone()) {
            session.pendingResult = null;
            session.pendingRequest = null;
            stateMachine.reset();
            stateMachine.phase = 6;
            session.state = 0;

            Transition transition = session.transition;
            transition.getClass();

            TransitionEvent transitionEvent = new TransitionEvent(
              Objects.requireNonNull(session.target),
              session.id,
              session.timestamp,
              0,
              null
            );
            session.dispatch(transition, transitionEvent, session.timestamp, 0L);
            return;
          }
        }
        FrameSource mediaSource = (FrameSource) stateMachine.frameSource;
        mediaSource.setFrames(frames);

        // Null title or subtitle texts leave the state machine's previous values in place.
        if (titleText != null) {
          stateMachine.title = titleText;
        }
        if (subtitleText != null) {
          stateMachine.subtitle = subtitleText;
        }
        stateMachine.result = result;
        session.prepare();
        Snapshot createSnapshot = stateMachine.createSnapshot();

        Scheduler scheduler = session.scheduler;
        ScheduledAction scheduledAction = new ScheduledAction(session, createSnapshot, result);
        // index stays -1 unless the lookup returns 2, in which case it takes the matched index.
        int index = -1;
        // Scheduling happens before recording, and recording happens only while the session is
        // active.
        scheduler.schedule(-1, scheduledAction);

        if (session.isActive()) {
          Lookup match = new Lookup();
          int found = session.lookup(match);
          if (found == 2) {
            index = match.index;
          }
          Recorder recorder = session.recorder;
          recorder.getClass();
          recorder.record(index, result, createSnapshot, session.isDone());
        }
        // Both exit paths of this case leave the session in state 0.
        session.state = 0;
        session.pendingRequest = null;
        return;
      }
      // Cases 7 and 8 have the same shape for two VideoFileRenderer classes from different
      // packages: each passes the buffer and frame to the renderer's static helper.
      case 7: {
        VideoFileRenderer renderer = (VideoFileRenderer) first;
        VideoFileRenderer.c(renderer, (VideoFrame.I420Buffer) second, (VideoFrame) third);
        return;
      }
      case 8: {
        org.webrtc.VideoFileRenderer renderer = (org.webrtc.VideoFileRenderer) first;
        org.webrtc.VideoFileRenderer.d(renderer, (org.webrtc.VideoFrame.I420Buffer) second,
            (org.webrtc.VideoFrame) third);
        return;
      }
    }

    // Reached for any kind outside 0 to 8. It stores meta as the player's track format, then posts
    // event 1017 on the video sink.
    VideoTrackHolder holder = (VideoTrackHolder) first;
    TrackFormat meta = (TrackFormat) second;
    SurfaceCallbackHandler handler = holder.handler;
    String str = MessageTags.TAG;
    SessionContext player = handler.player;
    player.trackFormat = meta;

    VideoSink2 videoSink = player.videoSink;
    videoSink.postEvent(videoSink.createEventId(), 1017, new NullCheckConsumer(13));
  }
}
