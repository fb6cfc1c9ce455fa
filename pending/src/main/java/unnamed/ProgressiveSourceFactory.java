/*
 * Creates a ProgressiveMediaSource for each MediaItem. Every source it builds shares one data
 * source factory, one extractors factory, one load error policy and a fixed check interval. The
 * DRM provider and the transfer listener can be replaced after construction, and each source gets
 * whatever values are set when createMediaSource is called.
 */
package unnamed;

public final class ProgressiveSourceFactory implements MediaSourceFactory {
    public TransferListener transferListener;
    public final DataSourceFactory dataSourceFactory;
    public final ExtractorsFactory extractorsFactory;
    public Listener drmSessionManagerProvider;
    public final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public final int continueLoadingCheckIntervalBytes;

    public ProgressiveSourceFactory(DataSourceFactory dataSourceFactory, ExtractorProvider extractorProvider) {
        ExtractorsFactory extractorsFactory = new ExtractorsFactory(29, extractorProvider);
        Listener listener = new Listener(16);
        LoadErrorHandlingPolicy policy = new LoadErrorHandlingPolicy();
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.drmSessionManagerProvider = listener;
        this.loadErrorHandlingPolicy = policy;
        // 1048576 bytes is 1 MiB of loading between continue-loading checks.
        this.continueLoadingCheckIntervalBytes = 1048576;
    }

    @Override
    public final MediaSourceFactory setDrmSessionManagerProvider(Listener drmSessionManagerProvider) {
        // Null is rejected rather than replaced with a default provider, so the field never holds
        // null.
        Assertions.checkNotNull(drmSessionManagerProvider, "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
        this.drmSessionManagerProvider = drmSessionManagerProvider;
        return this;
    }

    @Override
    public final MediaSourceBase createMediaSource(MediaItem mediaItem) {
        // Throws NullPointerException when the item has no local configuration, before any source
        // or DRM session manager is created.
        mediaItem.localConfiguration.getClass();
        return new ProgressiveMediaSource(mediaItem, this.dataSourceFactory, this.extractorsFactory, this.drmSessionManagerProvider.getDrmSessionManager(mediaItem), this.loadErrorHandlingPolicy, this.continueLoadingCheckIntervalBytes, null, this.transferListener);
    }

    @Override
    public final void setTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }
}
