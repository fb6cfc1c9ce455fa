package unnamed;

import android.net.Uri;

import com.getcapacitor.PluginCall;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import live.doop.app.DoopKeyboardPlugin;
import live.doop.app.DoopNativeThemePlugin;

/**
 * The UI-thread steps of built plugins that DispatchRunnable3 runs (kinds 13, 16, 17). The plugins
 * keep them private, so they are reached by reflection.
 */
public final class PluginBodies {
    private PluginBodies() {
    }

    /** DoopKeyboardPlugin.setResizeMode's step. */
    public static void handleKeyboardCall(DoopKeyboardPlugin plugin, String mode, PluginCall call) {
        invoke(DoopKeyboardPlugin.class, plugin, "setResizeModeNow", new Class[] {String.class, PluginCall.class}, mode, call);
    }

    /** DoopNativeThemePlugin.setTheme's step. */
    public static void handleThemeValue(DoopNativeThemePlugin plugin, String theme, PluginCall call) {
        invoke(DoopNativeThemePlugin.class, plugin, "setThemeBody", new Class[] {String.class, PluginCall.class}, theme, call);
    }

    /** DoopNativeThemePlugin.openExternalUrl's step. */
    public static void handleThemeUri(DoopNativeThemePlugin plugin, PluginCall call, Uri uri) {
        invoke(DoopNativeThemePlugin.class, plugin, "openExternalUrlBody", new Class[] {PluginCall.class, Uri.class}, call, uri);
    }

    private static void invoke(Class<?> type, Object plugin, String name, Class<?>[] parameterTypes, Object... arguments) {
        try {
            Method method = type.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            method.invoke(plugin, arguments);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
