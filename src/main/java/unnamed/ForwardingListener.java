/*
 * Adapts MediaSourceListener callbacks to SourceBridge.dispatch, adding the payload fixed at
 * construction so the bridge receives it with each event.
 */
package unnamed;

import androidx.media3.common.Timeline;

public final class ForwardingListener implements MediaSourceListener {

  public final SourceBridge owner;
  public final Object payload;

  public ForwardingListener(SourceBridge wrapper, Object p) {
    this.owner = wrapper;
    this.payload = p;
  }

  @Override
  public final void onEvent(MediaSourceBase source, Timeline timeline) {
    owner.dispatch(payload, source, timeline);
  }
}
