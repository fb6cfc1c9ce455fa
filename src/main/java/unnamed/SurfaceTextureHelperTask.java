/*
 * A Runnable tied to one WebRTC SurfaceTextureHelper that, when run, calls one of four static
 * helper methods chosen by index.
 */
package unnamed;

import realtimekit.org.webrtc.SurfaceTextureHelper;

public final class SurfaceTextureHelperTask implements Runnable {
  public final int index;
  public final SurfaceTextureHelper helper;

  public SurfaceTextureHelperTask(SurfaceTextureHelper helper, int index) {
    this.index = index;
    this.helper = helper;
  }

  @Override
  public final void run() {
      int index = this.index;
    SurfaceTextureHelper helper = this.helper;
      // index selects which helper action runs
      switch (index) {
          case 0:
              SurfaceTextureHelper.a(helper);
              return;
          case 1:
              SurfaceTextureHelper.e(helper);
              return;
          case 2:
              SurfaceTextureHelper.g(helper);
              return;
          // Index 3, or any value outside 0 to 2, goes to c.
          default:
              SurfaceTextureHelper.c(helper);
      }
  }
}
