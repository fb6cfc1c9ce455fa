/*
 * One class serves many unrelated callback interfaces, and the int kind fixed at construction
 * picks which branch a multi-case method runs. It builds media extractor constructors by
 * reflection and supplies Firebase components such as a user-agent publisher and executors. It
 * also pads a view by its window insets, and closes, resets or sends an error on a Connection. The
 * SessionContext constructor ignores its argument and fixes the kind to 27.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;
import android.media.metrics.MediaItemInfo;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.common.base.Function;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Lazy;
import com.google.firebase.components.Qualified;
import com.google.firebase.concurrent.UiExecutor;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import live.doop.app.DoopIncomingCallActivity;

import org.webrtc.EglThread;

public final class ConfigurableFactory
        implements Function,
        OnApplyWindowInsetsListener,
        EglThread.ReleaseMonitor,
        realtimekit.org.webrtc.EglThread.ReleaseMonitor,
        ComponentFactory,
        Acceptor,
        Mapper,
        Action {
    /**
     * Kind 19 matches no explicit case, so create returns UiExecutor.INSTANCE, invoke resets the
     * connection, and getExtractorConstructor returns the MIDI constructor.
     */
    public static final ConfigurableFactory DEFAULT = new ConfigurableFactory(19);
    public final int kind;

    public ConfigurableFactory(SessionContext context) {
        this.kind = 27;
    }

    public static SigningInfo getSigningInfo(PackageInfo info) {
        return info.signingInfo;
    }

    public static MediaItemInfo asMediaItemInfo(Object value) {
        return (MediaItemInfo) value;
    }

    /**
     * The message is the prefix, then the value, then a closing single quote; for example, prefix
     * "bad '" and value 5 give "bad '5'".
     */
    public static void throwIllegalState(Object value, String prefix) {
        StringBuilder message = new StringBuilder(prefix);
        message.append(value);
        message.append('\'');
        throw new IllegalStateException(message.toString());
    }

    /**
     * Unlike throwIllegalState, this appends no closing quote.
     */
    public static void throwIOException(Object value, String prefix) throws IOException {
        StringBuilder message = new StringBuilder(prefix);
        message.append(value);
        throw new IOException(message.toString());
    }

    /**
     * Kind 1 returns the FLAC extractor constructor that takes one int, or null when the FLAC
     * library reports it is unavailable. Every other kind returns the MIDI extractor's no-argument
     * constructor. Class.forName throws ClassNotFoundException when a decoder class is not on the
     * classpath.
     */
    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int kind = this.kind;
        Constructor constructor;
        switch (kind) {
            case 1:
                // The FLAC extractor is only usable when its native library is loaded.
                if (!Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
                    constructor = null;
                    break;
                }

                constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                break;
            default:
                constructor = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
        }

        return constructor;
    }

    @Override
    public Object apply(Object value) {
        return new VideoSink2((ClientFactory) value);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int callState = DoopIncomingCallActivity.callState;
        Insets bars = insets.getInsets(647);
        // Padding the view by the bar insets keeps its content clear of them. The insets are
        // returned unchanged, so they still reach the rest of the view tree.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (this.kind) {
            case 4: {
                Set versions = container.setOf(Qualified.unqualified(LibraryVersion.class));
                VersionRegistrar registrar = VersionRegistrar.instance;
                // Lazily creates the shared VersionRegistrar with double-checked locking. The
                // second read inside the lock stops two threads that both saw null from each
                // creating one.
                if (registrar == null) {
                    synchronized (VersionRegistrar.class) {
                        registrar = VersionRegistrar.instance;
                        if (registrar == null) {
                            registrar = new VersionRegistrar(0);
                            VersionRegistrar.instance = registrar;
                        }
                    }
                }
                return new DefaultUserAgentPublisher(versions, registrar);
            }
            // Kinds 20 to 22 each return a different ScheduledExecutorService held as a Firebase
            // Lazy in ExecutorsRegistrar; get creates it on first use.
            case 20:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 21:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 22:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            // Any other kind returns the UI executor singleton.
            default: {
                Lazy executor = ExecutorsRegistrar.a;
                return UiExecutor.INSTANCE;
            }
        }
    }

    @Override
    public void accept(Object target, Callback callback) {
        ((Connection) target).close();
    }

    @Override
    public Object getCode(StatusRequest request) {
        // The same code is returned for every request.
        return 403;
    }

    @Override
    public void invoke(Object target) {
        int kind = this.kind;
        Connection connection = (Connection) target;

        // Kind 26 sends an ErrorMessage carrying 1003 over the connection; every other kind resets
        // the connection instead.
        switch (kind) {
            case 26:
                Deferred deferred = new Deferred(1);
                ErrorMessage message = new ErrorMessage(2, deferred, 1003);
                connection.send(message);
                return;
            default:
                connection.reset();
                return;
        }
    }

    @Override
    public boolean onRelease(EglThread thread) {
        // Both onRelease overloads pass the thread to static b on the matching EglThread class and
        // return its answer.
        return EglThread.b(thread);
    }

    public ConfigurableFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onRelease(realtimekit.org.webrtc.EglThread thread) {
        return realtimekit.org.webrtc.EglThread.b(thread);
    }
}
