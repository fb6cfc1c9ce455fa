package live.doop.app;

import android.content.Context;
import android.content.Intent;
import android.telecom.Connection;
import android.telecom.TelecomManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelecomManager;
import unnamed.IncomingCallNotifier;

/**
 * The system around incoming calls: it opens the activities the app starts (the call screen over
 * MainActivity, MainActivity again with the answer intent) and drives Telecom's calls as the
 * system's call UI (a car, a watch, a headset) does.
 */
public final class CallHost {
    private final AppHost host;
    /** The incoming-call screen while the system shows it. */
    ActivityController<DoopIncomingCallActivity> screen;

    CallHost(AppHost host) {
        this.host = host;
    }

    /** Telecom accepts the app's incoming calls at once and asks its ConnectionService for each. */
    static void acceptCalls() {
        try {
            backend.CallBackend.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in", e);
        }
        TelecomManager telecom = (TelecomManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELECOM_SERVICE);
        Shadows.shadowOf(telecom).setCallRequestMode(ShadowTelecomManager.CallRequestMode.ALLOW_ALL);
    }

    boolean screenUp() {
        return screen != null;
    }

    /**
     * The system opens what the app started since the last look: the call screen comes up over
     * MainActivity (a singleTop screen already up gets the new intent); an intent for MainActivity
     * (singleTask) brings it back to the front with that intent. Returns what it opened.
     */
    public List<String> follow() throws InterruptedException {
        // the switch takes the system a few frames: what the app posted meanwhile runs first
        host.settle();
        List<String> opened = new ArrayList<>();
        for (Intent next : host.startedActivities()) {
            String target = next.getComponent() == null ? "" : next.getComponent().getClassName();
            String shown = next.getComponent() == null ? String.valueOf(next.getAction()) : next.getComponent().getShortClassName();
            opened.add(shown + (next.getAction() == null ? "" : " " + next.getAction()) + " diveId=" + next.getStringExtra("diveId"));
            if (target.equals(DoopIncomingCallActivity.class.getName())) {
                if (screen != null) screen.newIntent(next);
                else {
                    host.controller.pause();
                    screen = Robolectric.buildActivity(DoopIncomingCallActivity.class, next).setup();
                    host.controller.stop();
                }
            } else if (target.equals(MainActivity.class.getName())) {
                // brought back to the front: the new intent comes before onResume
                if (close(false)) {
                    opened.add("(the call screen closed)");
                    host.controller.newIntent(next).resume();
                }
                else host.controller.newIntent(next);
            }
        }
        if (close(true)) opened.add("(the call screen closed)");
        host.idle();
        return opened;
    }

    /** A finished call screen goes away and MainActivity comes back to the front. */
    private boolean close(boolean resumeMain) {
        if (screen == null || !screen.get().isFinishing()) return false;
        screen.pause();
        host.controller.restart();
        if (resumeMain) host.controller.resume();
        screen.stop().destroy();
        screen = null;
        return true;
    }

    /** What the call screen shows, top to bottom. */
    List<String> screen() {
        List<String> seen = new ArrayList<>();
        seen.add("call screen");
        android.widget.ImageView avatar = find(screen.get().getWindow().getDecorView());
        seen.add(avatar != null && avatar.getDrawable() != null
            ? "avatar " + avatar.getDrawable().getIntrinsicWidth() + "x" + avatar.getDrawable().getIntrinsicHeight() : "no avatar picture");
        AppHost.collect(screen.get().getWindow().getDecorView(), seen);
        return seen;
    }

    private static android.widget.ImageView find(android.view.View view) {
        if (view instanceof android.widget.ImageView) return (android.widget.ImageView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            android.widget.ImageView found = find(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** What the backend stand-in received since the last look (the app's reports run on their own threads: 2 s for them). */
    public List<String> backend() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            host.idle();
        }
        return backend.CallBackend.received();
    }

    /** The device locks, or the person unlocks it (a pending dismiss request of the app then succeeds). */
    public void keyguard(boolean locked) {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        Shadows.shadowOf(keyguard).setKeyguardLocked(locked);
        host.idle();
    }

    /** Telecom's calls of the app: dive id and connection state. */
    public List<String> telecomCalls() {
        List<String> calls = new ArrayList<>();
        for (Object id : IncomingCallNotifier.connections.keySet()) {
            calls.add(id + " " + Connection.stateToString(((Connection) IncomingCallNotifier.connections.get(id)).getState()));
        }
        return calls;
    }

    /** The system's call UI answers, rejects or hangs up the app's Telecom call for diveId. */
    public void telecom(String action, String diveId) throws InterruptedException {
        Connection connection = (Connection) IncomingCallNotifier.connections.get(diveId);
        if (connection == null) throw new IllegalStateException("no Telecom call " + diveId);
        switch (action) {
            case "answer": connection.onAnswer(); break;
            case "reject": connection.onReject(); break;
            case "disconnect": connection.onDisconnect(); break;
            default: throw new IllegalArgumentException("answer, reject or disconnect");
        }
        host.settle();
    }
}
