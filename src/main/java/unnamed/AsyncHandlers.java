/*
 * Builds Handlers whose messages are sent as asynchronous, choosing the mechanism by Android
 * version, and at class load tries to build a main-thread poster from one.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.InvocationTargetException;

public abstract class AsyncHandlers {
	
	private static volatile Choreographer choreographer;

	public static final Handler createHandler(Looper looper) {
		try {
			// From API 28 the public Handler.createAsync is called by reflection. Older versions
			// fall back to the three-argument constructor with async set to true, and then to a
			// plain Handler if that constructor is missing.
			if (Build.VERSION.SDK_INT >= 28) {
				Object createAsync;
				try {
					createAsync = Handler.class.getDeclaredMethod("createAsync", new Class[]{Looper.class}).invoke(null, looper);
					createAsync.getClass();
				} catch (NoSuchMethodException e) {
					throw rethrow(e);
				} catch (IllegalAccessException e2) {
					throw rethrow(e2);
				} catch (InvocationTargetException e3) {
					throw rethrow(e3);
				}
				return (Handler) createAsync;
			}
			try {
				return Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(looper, null, Boolean.TRUE);
			} catch (NoSuchMethodException e4) {
				return new Handler(looper);
			}
		} catch (Throwable th) {
			// Any other failure, including one thrown by the reflective constructor, is rethrown
			// as is, without wrapping.
			throw rethrow(th);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The RuntimeException return type lets callers write throw rethrow(e), which satisfies
		// the compiler's flow checks even though this method itself always throws.
		throw (T) thrown;
	}

	static {
		Object result;
		try {
			result = new MainThreadPoster(createHandler(Looper.getMainLooper()), false);
		} catch (Throwable th) {
			// A failure is captured as an InitFailure instead of escaping, so class initialization
			// does not fail.
			result = new InitFailure(th);
		}
		MainThreadPoster unused = (MainThreadPoster) (!(result instanceof InitFailure) ? result : null);
	}
}
