/*
 * Runs a foreground service that keeps call audio going for the session named in the start intent
 * and shares it through the static sessionId. On the first start that manages audio itself,
 * onStartCommand saves the audio mode, switches to communication mode, takes transient focus,
 * registers device listeners, prepares a proximity wake lock and routes to the speaker unless an
 * external device is active; onDestroy reverses these steps. Each accepted start posts the
 * notification and enters the foreground. updateAudioRoute keeps the proximity lock and the
 * DoopDiveMediaPlugin route flag matched to the current device.
 */
package live.doop.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.telecom.Connection;
import android.util.Log;

import unnamed.NotificationBuilder;
import unnamed.IncomingCallNotifier;
import unnamed.AudioDeviceChangeCallback;
import unnamed.CameraStateUpdate;
import unnamed.AudioFocusListener;
import unnamed.CommunicationDeviceListener;

public class DiveAudioService extends Service {
    /**
     * Static and shared; onDestroy clears sessionId, and clears activeService only when it still
     * refers to this instance.
     */
    public static String sessionId;
    public static DiveAudioService activeService;
    public AudioManager audioManager;
    /**
     * The mode in effect before the switch to communication mode, restored in onDestroy.
     */
    public int previousMode;
    public PowerManager.WakeLock proximityWakeLock;
    public PowerManager.WakeLock cpuWakeLock;
    public AudioFocusRequest audioFocusRequest;
    public boolean cameraEnabled;
    public boolean sdkManagedAudio;
    public boolean pendingRouteChange;
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(1);
    public final AudioDeviceChangeCallback audioDeviceCallback = new AudioDeviceChangeCallback(1, this);
    public final CommunicationDeviceListener communicationDeviceListener =
        Build.VERSION.SDK_INT >= 31 ? new CommunicationDeviceListener(this) : null;

    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On API 31+, any communication device other than the built-in speaker or earpiece counts as
     * external; earlier releases check Bluetooth SCO or a wired headset.
     */
    public final boolean isExternalAudioConnected() {
        if (Build.VERSION.SDK_INT >= 31) {
            AudioDeviceInfo communicationDevice = audioManager.getCommunicationDevice();
            return communicationDevice != null
                && communicationDevice.getType() != AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                && communicationDevice.getType() != AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
        }
        return audioManager.isBluetoothScoOn() || audioManager.isWiredHeadsetOn();
    }

    public final void setSpeakerRoute(boolean enabled) {
        // The telecom Connection for this session also moves, on API 26+ when one is registered.
        Connection connection = (Connection) IncomingCallNotifier.connections.get(sessionId);
        if (Build.VERSION.SDK_INT >= 26 && connection != null)
            connection.setAudioRoute(enabled
                ? android.telecom.CallAudioState.ROUTE_SPEAKER
                : android.telecom.CallAudioState.ROUTE_WIRED_OR_EARPIECE);
        if (Build.VERSION.SDK_INT >= 31) {
            audioManager.clearCommunicationDevice();
            AudioDeviceInfo fallback = null;
            // When enabling, the first built-in speaker wins. When disabling, any non-speaker
            // device is taken, but an earpiece never replaces one already chosen, so both
            // [earpiece, wired headset] and [wired headset, earpiece] end on the headset. If
            // nothing matches, the device stays cleared.
            for (var device : audioManager.getAvailableCommunicationDevices()) {
                if (enabled && device.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                    fallback = device;
                    break;
                }
                if (!enabled && device.getType() != AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                    && (fallback == null || device.getType() != AudioDeviceInfo.TYPE_BUILTIN_EARPIECE))
                    fallback = device;
            }
            if (fallback != null) audioManager.setCommunicationDevice(fallback);
        } else {
            audioManager.setSpeakerphoneOn(enabled);
        }
        updateAudioRoute();
    }

    public final void updateAudioRoute() {
        if (audioManager == null) return;
        // Below API 31 this is always null, so the flags come from the speakerphone, SCO and
        // headset state; there an active speaker also counts as external, and the proximity lock
        // is held only when neither applies.
        AudioDeviceInfo communicationDevice = Build.VERSION.SDK_INT >= 31
            ? audioManager.getCommunicationDevice() : null;
        boolean speaker = communicationDevice != null && communicationDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
            || communicationDevice == null && audioManager.isSpeakerphoneOn();
        boolean external = communicationDevice != null && communicationDevice.getType() != AudioDeviceInfo.TYPE_BUILTIN_SPEAKER && communicationDevice.getType() != AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
            || communicationDevice == null && (speaker || isExternalAudioConnected());
        boolean proximityLock = communicationDevice != null && communicationDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
            || communicationDevice == null && !speaker && !external;
        // Held only while sound goes to the earpiece; the lock stays null where that wake lock
        // level is unsupported.
        if (proximityWakeLock != null) {
            if (proximityLock && !proximityWakeLock.isHeld()) proximityWakeLock.acquire();
            else if (!proximityLock && proximityWakeLock.isHeld()) proximityWakeLock.release();
        }
        var plugin = DoopDiveMediaPlugin.active;
        if (plugin != null) plugin.audioRoute(speaker);
    }

    /**
     * These steps run only if audioManager was set in onStartCommand, which never happens when
     * every start was SDK-managed.
     */
    public void onDestroy() {
        if (activeService == this) activeService = null;
        if (proximityWakeLock != null && proximityWakeLock.isHeld()) proximityWakeLock.release();
        if (audioManager != null) {
            audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
            if (Build.VERSION.SDK_INT >= 31) {
                audioManager.removeOnCommunicationDeviceChangedListener(communicationDeviceListener);
                audioManager.clearCommunicationDevice();
            } else {
                audioManager.setSpeakerphoneOn(false);
            }
            if (Build.VERSION.SDK_INT >= 26) {
                if (audioFocusRequest != null)
                    audioManager.abandonAudioFocusRequest(audioFocusRequest);
            } else {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
            audioManager.setMode(previousMode);
        }
        sessionId = null;
        if (cpuWakeLock != null && cpuWakeLock.isHeld()) cpuWakeLock.release();
        stopForeground(true);
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Overwritten on each start, so a later intent changes the session that setSpeakerRoute
        // looks up.
        sessionId = intent.getStringExtra("sessionId");
        sdkManagedAudio = intent.getBooleanExtra("sdkManagedAudio", false);
        // An SDK-managed start is dropped unless DoopOpenDivePlugin reports that it owns this
        // session.
        if (sdkManagedAudio && !DoopOpenDivePlugin.ownsForegroundSession(sessionId)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Audio setup runs once per instance, and only for app-managed audio.
        if (audioManager == null && !sdkManagedAudio) {
            activeService = this;
            audioManager = getSystemService(AudioManager.class);
            previousMode = audioManager.getMode();
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (Build.VERSION.SDK_INT >= 26) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
                audioManager.requestAudioFocus(audioFocusRequest);
            } else {
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            audioManager.registerAudioDeviceCallback(audioDeviceCallback, IncomingCallNotifier.mainHandler);
            if (Build.VERSION.SDK_INT >= 31)
                audioManager.addOnCommunicationDeviceChangedListener(getMainExecutor(), communicationDeviceListener);
            var powerManager = getSystemService(android.os.PowerManager.class);
            if (powerManager.isWakeLockLevelSupported(android.os.PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK))
                proximityWakeLock = powerManager.newWakeLock(
                    android.os.PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Doop:CallProximity");
            cameraEnabled = intent.getBooleanExtra("cameraEnabled", false);
            if (!isExternalAudioConnected()) setSpeakerRoute(true);
            else updateAudioRoute();
        }
        // Posted whenever the extra is present, not only on the first start.
        if (intent.hasExtra("cameraEnabled")) {
            boolean enabled = intent.getBooleanExtra("cameraEnabled", false);
            IncomingCallNotifier.mainHandler.post(new CameraStateUpdate(enabled, null));
        }
        var manager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel("doop-dive", "Active Dive calls",
                NotificationManager.IMPORTANCE_LOW));
        var content = PendingIntent.getActivity(this, 0,
            new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        var builder = new NotificationBuilder(this, "doop-dive");
        builder.notification.icon = android.R.drawable.stat_sys_phone_call;
        builder.contentTitle = NotificationBuilder.limitText(intent.getStringExtra("title"));
        builder.contentText = NotificationBuilder.limitText("Dive audio is active · Tap to return to the call");
        builder.contentIntent = content;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.silent = true;
        builder.category = "call";
        Notification notification = builder.build();
        // Media playback is always declared. The microphone type is added on API 30+ when
        // RECORD_AUDIO is granted and, for SDK-managed audio, only when the intent reports the
        // microphone on.
        int type = android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
        if (Build.VERSION.SDK_INT >= 30
            && checkSelfPermission(android.Manifest.permission.RECORD_AUDIO)
                == android.content.pm.PackageManager.PERMISSION_GRANTED
            && (!sdkManagedAudio || intent.getBooleanExtra("microphoneEnabled", false)))
            type |= android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
        try {
            // Reusing id 901 updates the same notification. A refused foreground start is reported
            // to the plugin that owns the audio, and the service stops.
            if (Build.VERSION.SDK_INT >= 29) startForeground(901, notification, type);
            else startForeground(901, notification);
        } catch (RuntimeException error) {
            Log.w("DoopCalls", "Call audio service could not enter foreground", error);
            if (sdkManagedAudio) DoopOpenDivePlugin.failBackground();
            else DoopDiveMediaPlugin.failActive("Call audio could not start. Reopen Do Social and try again.");
            stopSelf();
            return START_NOT_STICKY;
        }
        // Acquired once per instance with a timeout of 4 * 60 * 60 * 1000 = 14,400,000 ms, so it
        // lapses after four hours even if onDestroy never runs.
        if (cpuWakeLock == null) {
            cpuWakeLock = getSystemService(android.os.PowerManager.class)
                .newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK, "Doop:DiveAudio");
            cpuWakeLock.acquire(4 * 60 * 60 * 1000);
        }
        updateAudioRoute();
        return START_NOT_STICKY;
    }

    public void onTaskRemoved(Intent intent) {
        // Stops only when no DoopDiveMediaPlugin is active and DoopOpenDivePlugin is not busy.
        if (DoopDiveMediaPlugin.active == null && !DoopOpenDivePlugin.busy()) stopSelf();
    }
}
