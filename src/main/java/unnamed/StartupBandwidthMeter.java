package unnamed;

import android.os.Handler;

import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * The bandwidth meter of a watch card on a stream host. While startupActive it reports the
 * card's startup bitrate, so the first variant is chosen from it; afterwards (recovery or a
 * quality upgrade clears the flag) it reports the shared meter's estimate. Transfers are always
 * measured by the shared meter.
 */
public final class StartupBandwidthMeter implements BandwidthMeter {
    public final BandwidthMeter meter;
    public final long bitrate;
    public volatile boolean startupActive = true;

    public StartupBandwidthMeter(BandwidthMeter meter, long bitrate) {
        this.meter = meter;
        this.bitrate = bitrate;
    }

    @Override
    public long getBitrateEstimate() {
        return startupActive ? bitrate : meter.getBitrateEstimate();
    }

    @Override
    public long getTimeToFirstByteEstimateUs() {
        return meter.getTimeToFirstByteEstimateUs();
    }

    @Override
    public TransferListener getTransferListener() {
        return meter.getTransferListener();
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        meter.addEventListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        meter.removeEventListener(eventListener);
    }
}
