/*
 * Receives surface lifecycle callbacks from both a SurfaceHolder and a TextureView and relays
 * surface and size changes to the SessionContext. It also pushes video sizes, metadata lists and
 * metadata entries to the session's listeners. When a texture becomes available, it is wrapped in
 * a new Surface that is recorded on the session, and destruction reports a size of 0 by 0.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.VideoSize;

import java.util.List;

public final class SurfaceCallbackHandler
      implements SurfaceHolder.Callback,
      TextureView.SurfaceTextureListener {

      public final SessionContext player;

      public SurfaceCallbackHandler(SessionContext player) {
            this.player = player;
      }

      public final void notifyVideoSizeChanged(VideoSize videoSize) {
            player.listeners.sendEvent(27, new PredicateHelper(16, videoSize));
      }

      public final void notifyMetadata(List list) {
            player.listeners.sendEvent(27, new PredicateHelper(19, list));
      }

      /**
       * Each metadata entry writes its fields into a builder started from the current playerState.
       * The rebuilt player state is then compared with lastPlayerState, so event 14 is queued only
       * on a real change. Event 28 with the entries is always queued, before flushEvents sends the
       * queue.
       */
      public final void applyEffects(Metadata effectList){
            boolean playerStateUpdated;
            EventDispatcher listeners = player.listeners;
            MediaMetadata.Builder playerStateBuilder = player.playerState.buildUpon();
            SessionContext player = this.player;
            for (int i = 0; ; i++) {
                  Metadata metadataArr = effectList;
                  if (i >= metadataArr.length()) {
                        break;
                  }
                  metadataArr.get(i).populateMediaMetadata(playerStateBuilder);
            }

            MediaMetadata state = playerStateBuilder.build();
            player.playerState = state;
            MediaMetadata newState = player.buildPlayerState();
            if (!newState.equals(player.lastPlayerState)) {
                  playerStateUpdated = true;
            } else {
                  playerStateUpdated = false;
            }
            if (playerStateUpdated) {
                  player.lastPlayerState = newState;
                  listeners.queueEvent(14, new PredicateHelper(17, this));
            }
            listeners.queueEvent(28, new PredicateHelper(18, effectList));
            listeners.flushEvents();
      }

      @Override
      public final void onSurfaceTextureAvailable(
            SurfaceTexture surfaceTexture,
            int width,
            int height) {
            // The Surface is handed to the player before being stored as videoSurface, and the
            // texture's size is reported right after.
            var surface = new Surface(surfaceTexture);
            SessionContext player = this.player;
            player.setSurfaceInternal(surface);
            SessionContext mediaSession = player;
            mediaSession.videoSurface = surface;
            player.updateSurfaceSize(width,height);
      }

      @Override
      public final boolean onSurfaceTextureDestroyed(
            SurfaceTexture surfaceTexture) {
            // Returning true tells the TextureView that it may release the SurfaceTexture itself,
            // after the player has dropped the surface.
            player.setSurfaceInternal(null);
            player.updateSurfaceSize(0,0);

            return true;
      }

      @Override
      public final void onSurfaceTextureSizeChanged(
            SurfaceTexture surfaceTexture,
            int width,
            int height) {
            player.updateSurfaceSize(width,height);
      }

      @Override
      public final void onSurfaceTextureUpdated(
            SurfaceTexture surfaceTexture) {

      }

      @Override
      public final void surfaceChanged(
            SurfaceHolder surfaceHolder,
            int format,
            int width,
            int height) {
            player.updateSurfaceSize(width, height);
      }

      @Override
      public final void surfaceCreated(
            SurfaceHolder surfaceHolder) {
      }

      @Override
      public final void surfaceDestroyed(
            SurfaceHolder surfaceHolder) {
            // Unlike the TextureView path, this only reports a zero size and leaves the player's
            // surface as it is.
            player.updateSurfaceSize(0,0);
      }
}
