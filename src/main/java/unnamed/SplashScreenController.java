/*
 * Serves several separate roles, each chosen by a constructor that fills the shared Object fields
 * with that role's types: asset streaming and event dispatch through an executor, splash screen
 * theming for an Activity, a per-content-type media source factory cache, and a task holder with a
 * lock and counter. Each method casts the fields to the types its own role's constructor stores.
 * In the splash role, readThemeAttributes fills store, data, resource and enabled, and
 * applySplashView only sees theme values after it has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.MaskedDrawable;
import androidx.core.splashscreen.SplashScreenViewProvider;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

import live.doop.app.R;

public class SplashScreenController {

    public boolean enabled;
    public final Object host;
    public Object store;
    public Serializable data;
    public Object resource;
    public Object config;
    public Object listener;
    public Object supplier;

    public SplashScreenController(AssetManager assetManager, Executor executor, CacheManager cacheManager, String appId, File directory) {
        // host keeps the executor used by dispatchEvent and store the CacheManager used by
        // openAssetStream.
        this.enabled = false;
        this.host = executor;
        this.store = cacheManager;
        this.config = appId;
        this.resource = directory;
        // Pick the byte set matching the running SDK level.
        int sdkInt = Build.VERSION.SDK_INT;
        byte[] keyBytes;
        // Every level from 31 up shares one byte set, and levels 28 to 30 and 24 to 25 each share
        // one as well.
        if (sdkInt >= 31) {
            keyBytes = ProfileVersions.BYTES_API_31;
        } else {
            switch (sdkInt) {
                case 28:
                case 29:
                case 30:
                    keyBytes = ProfileVersions.BYTES_API_28;
                    break;
                case 27:
                    keyBytes = ProfileVersions.BYTES_API_27;
                    break;
                case 26:
                    keyBytes = ProfileVersions.BYTES_API_26;
                    break;
                case 25:
                case 24:
                    keyBytes = ProfileVersions.BYTES_API_24;
                    break;
                default:
                    // Levels below 24 get no byte set, leaving data null.
                    keyBytes = null;
                    break;
            }
        }
        this.data = keyBytes;
    }

    // Factories are created lazily per content type and cached.
    public SourceFactory getSourceFactory(int i) {
        // Two caches keyed by content type: data holds configured factories, store holds the
        // suppliers that build them. A hit in data returns at once; otherwise a supplier is reused
        // or created, and the new factory is configured and cached in data.
        try {
            HashMap hashMap = (HashMap) this.data;
            SourceFactory cached = (SourceFactory) hashMap.get(i);
            if (cached != null) {
                return cached;
            }
            HashMap hashMap2 = (HashMap) this.store;
            ValueSupplier mediaSourceFactory = (ValueSupplier) hashMap2.get(i);
            if (mediaSourceFactory == null) {
                DataSourceProvider dataSourceFactory = (DataSourceProvider) this.resource;
                dataSourceFactory.getClass();
                // Content types 0 to 4 are handled; types 0, 1 and 3 load their factory classes by
                // name, so a module absent at runtime throws ClassNotFoundException, which the
                // catch rethrows unchanged. HLS is referenced directly.
                switch (i) {
                    case 0:
                        Class<? extends SourceFactory> asSubclass = Class.forName("androidx.media3.exoplayer.dash.DashMediaSource$Factory").asSubclass(SourceFactory.class);
                        mediaSourceFactory = new FactorySupplier(asSubclass, dataSourceFactory, 0);
                        hashMap2.put(i, mediaSourceFactory);
                        break;
                    case 1:
                        Class<? extends SourceFactory> asSubclass2 = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory").asSubclass(SourceFactory.class);
                        mediaSourceFactory = new FactorySupplier(asSubclass2, dataSourceFactory, 1);
                        hashMap2.put(i, mediaSourceFactory);
                        break;
                    case 2:
                        Class<? extends SourceFactory> asSubclass3 = HlsMediaSource.Factory.class.asSubclass(SourceFactory.class);
                        mediaSourceFactory = new FactorySupplier(asSubclass3, dataSourceFactory, 2);
                        hashMap2.put(i, mediaSourceFactory);
                        break;
                    case 3:
                        Class<? extends SourceFactory> asSubclass4 = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory").asSubclass(SourceFactory.class);
                        mediaSourceFactory = new ClassSupplier(0, asSubclass4);
                        hashMap2.put(i, mediaSourceFactory);
                        break;
                    case 4:
                        mediaSourceFactory = new FactorySupplier(this, dataSourceFactory, 3);
                        hashMap2.put(i, mediaSourceFactory);
                        break;
                    default:
                        ErrorReporter.report(MessageFormatter.format(i, "Unrecognized contentType: "));
                        mediaSourceFactory = null;
                        break;
                }
            }
            SourceFactory factory = (SourceFactory) mediaSourceFactory.get();
            // The listener option, extra supplier, config and enabled flag are applied once,
            // before the factory is cached; changing those fields later does not reach factories
            // already in data.
            SourceOption option = (SourceOption) this.listener;
            if (option != null) {
                factory.setOption(option);
            }
            ValueSupplier extraSupplier = (ValueSupplier) this.supplier;
            if (extraSupplier != null) {
                factory.setSupplier(extraSupplier);
            }
            factory.setConfig((SourceConfig) this.config);
            factory.setEnabled(this.enabled);
            factory.prepare();
            hashMap.put(i, factory);
            return factory;
        } catch (Throwable th) {
            // rethrow lets checked exceptions such as ClassNotFoundException escape although this
            // method declares none.
            throw rethrow(th);
        }
    }

    public void readThemeAttributes() {
        // Attributes are resolved with references followed. store gets the background's resource
        // id and data its raw value, so a background given as a resource wins in applySplashView,
        // while a literal color leaves resourceId 0 and the color is used.
        TypedValue typedValue = new TypedValue();
        Activity activity = (Activity) this.host;
        Resources.Theme theme = activity.getTheme();
        if (theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)) {
            this.store = Integer.valueOf(typedValue.resourceId);
            this.data = Integer.valueOf(typedValue.data);
        }
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            this.resource = ContextCompat.getDrawable(activity, typedValue.resourceId);
        }
        if (theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true)) {
            // enabled becomes true only when the icon size attribute points at the with-background
            // dimension; applySplashView then adds the icon background.
            this.enabled = typedValue.resourceId == R.dimen.splashscreen_icon_size_with_background;
        }
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            int i = typedValue.resourceId;
            // A resource id of 0 means no post-splash theme, so the current theme is kept.
            if (i != 0) {
                activity.setTheme(i);
            }
        }
    }

    public FileInputStream openAssetStream(AssetManager assetManager, String str) throws IOException {
        // Returns null rather than throwing when the asset cannot be opened by descriptor, so
        // callers must check for null; other IOExceptions propagate. store must hold a
        // CacheManager for the compressed-asset report.
        try {
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e2) {
            // A compressed asset cannot be opened through a file descriptor.
            String message = e2.getMessage();
            if (message != null && message.contains("compressed")) {
                ((CacheManager) this.store).reportCompressedAsset();
            }
            return null;
        }
    }

    /**
     * The event runs later on the executor stored in host, not on the calling thread.
     */
    public void dispatchEvent(int i, Serializable serializable) {
        ((Executor) this.host).execute(new CallEventRunnable(i, 2, this, serializable));
    }

    public void setPreDrawCallback(ScreenCondition asyncCallback) {
        // The condition replaces the one set by the Activity constructor before the pre-draw
        // listener is attached to the content root view.
        this.config = asyncCallback;
        View rootView = ((Activity) this.host).findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnPreDrawListener(new PreDrawHandler(this, rootView, 1));
    }

    public void applySplashView(SplashReadyListener onSplashViewReadyCallback) {
        this.listener = onSplashViewReadyCallback;
        Activity activity = (Activity) this.host;
        SplashScreenViewProvider viewProvider = new SplashScreenViewProvider(activity);
        Integer num = (Integer) this.store;
        Integer num2 = (Integer) this.data;
        View splashScreenView = viewProvider.getView();
        // Background priority: a non-zero resource id, then the raw color, then the window decor
        // background.
        if (num != null && num.intValue() != 0) {
            splashScreenView.setBackgroundResource(num.intValue());
        } else if (num2 != null) {
            splashScreenView.setBackgroundColor(num2.intValue());
        } else {
            splashScreenView.setBackground(activity.getWindow().getDecorView().getBackground());
        }
        Object obj = this.resource;
        if (obj != null) {
            ImageView imageView = (ImageView) splashScreenView.findViewById(R.id.splashscreen_icon_view);
            // The icon is masked to two-thirds of the chosen size dimension; a dimension of 240
            // pixels gives a 160 pixel mask. With the background enabled, icon_background is drawn
            // behind it only if that drawable resolves.
            float dimension;
            if (this.enabled) {
                Context context = imageView.getContext();
                int i = R.drawable.icon_background;
                Drawable drawableQ = ContextCompat.getDrawable(context, i);
                dimension = imageView.getResources().getDimension(R.dimen.splashscreen_icon_size_with_background) * 0.6666667f;
                if (drawableQ != null) {
                    imageView.setBackground(new MaskedDrawable(drawableQ, dimension));
                }
            } else {
                dimension = imageView.getResources().getDimension(R.dimen.splashscreen_icon_size_no_background) * 0.6666667f;
            }
            imageView.setImageDrawable(new MaskedDrawable((Drawable) obj, dimension));
        }
        splashScreenView.addOnLayoutChangeListener(new LayoutChangeHandler(this, viewProvider));
    }

    public SplashScreenController(TaskHost taskHost, TaskSource taskSource, TaskState taskState, TaskTarget taskTarget) {
        this.host = taskHost;
        this.store = taskSource;
        this.data = taskState;
        this.resource = taskTarget;
        // config holds a ReentrantLock and listener a Counter starting at zero; enabled keeps its
        // default false.
        this.config = new ReentrantLock();
        Counter counter = new Counter();
        counter.count = 0L;
        this.listener = counter;
    }

    public SplashScreenController(Activity activity) {
        this.host = activity;
        // Starts with a DefaultScreenCondition in config; store, data and resource stay null until
        // readThemeAttributes fills them.
        this.config = new DefaultScreenCondition(0);
    }

    public SplashScreenController(FactoryHost factoryHost, SourceConfig sourceConfig) {
        this.host = factoryHost;
        this.config = sourceConfig;
        // store and data start as the two empty caches getSourceFactory uses, and enabled true is
        // passed to every factory it builds.
        this.store = new HashMap<>();
        this.data = new HashMap<>();
        this.enabled = true;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the original throwable is thrown as is;
        // the RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
