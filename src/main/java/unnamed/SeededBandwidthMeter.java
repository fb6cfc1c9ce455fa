/*
 * Builds a Media3 DefaultBandwidthMeter from a context and a map of initial bitrate estimates
 * keyed by network type. Every BandwidthMeter call is then forwarded to that one inner meter.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.util.Map;

/**
 * Media3's DefaultBandwidthMeter, made from a context and the initial
 * bitrate estimate of each network type.
 */
public final class SeededBandwidthMeter implements BandwidthMeter {
    public final DefaultBandwidthMeter meter;

    public SeededBandwidthMeter(Context context, Map<Integer, Long> initialBitrateEstimates) {
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context);
        // Each key is a network type and each value is its starting estimate. Entries are applied
        // in the map's iteration order, and an empty map leaves the builder's defaults in place.
        for (Map.Entry<Integer, Long> estimate : initialBitrateEstimates.entrySet()) {
            builder.setInitialBitrateEstimate(estimate.getKey(), estimate.getValue());
        }
        // The meter is built only once. Estimates and listeners all live in it, so this class
        // keeps no state of its own.
        this.meter = builder.build();
    }

    @Override
    public long getBitrateEstimate() {
        return meter.getBitrateEstimate();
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
        // The listener is registered on the inner meter, so removeEventListener must be given the
        // same listener object to remove it.
        meter.addEventListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        meter.removeEventListener(eventListener);
    }
}
