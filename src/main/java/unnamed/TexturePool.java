/*
 * Fixed-size pool of GL textures kept in two queues. fillPool creates capacity textures in the
 * free queue, and useTexture moves the oldest free texture to the used queue. resize keeps the
 * pool when the size is unchanged; otherwise it releases everything and refills it. fillPool
 * requires both queues to be empty, which resize guarantees by calling releaseAll first.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import com.google.common.collect.Iterables;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class TexturePool {

    /**
     * Passed to texture creation, so every texture in one pool is of the same kind.
     */
    public final boolean useOes;
    public final int capacity;
    public final ArrayDeque<GlTexture> freeTs;
    public final ArrayDeque<GlTexture> usedTs;

    public TexturePool(boolean oes, int capacity) {
        this.capacity = capacity;
        this.useOes = oes;
        this.freeTs = new ArrayDeque<>(capacity);
        this.usedTs = new ArrayDeque<>(capacity);
    }

    public void fillPool(GlObjectsProvider renderer, int width, int height) {
        ArrayDeque<GlTexture> free = this.freeTs;

        // Each check throws IllegalStateException if its queue still holds textures, so refilling
        // a full pool fails instead of adding textures on top of existing ones.
        Assertions.checkState(free.isEmpty());
        Assertions.checkState(this.usedTs.isEmpty());

        for (int i = 0; i < this.capacity; ++i) {
            GlTexture glTexture = renderer.createBuffersForTexture(
                    GlTextureUtil.createTexture(width, height, useOes), width, height
            );
            free.add(glTexture);
        }

    }

    /**
     * Calls release() on every texture in both queues before clearing them, so none is dropped
     * without it.
     */
    public void releaseAll() {
        Iterator iterator = this.allTextures();

        while (iterator.hasNext()) {
            GlTexture t = (GlTexture) iterator.next();
            t.release();
        }

        this.freeTs.clear();
        this.usedTs.clear();
    }

    public void resize(GlObjectsProvider renderer, int width, int height) {
        // An empty pool is simply filled at the requested size.
        if (!this.allTextures().hasNext()) {
            this.fillPool(renderer, width, height);
        } else {
            // The first texture is taken as a sample of the whole pool, because fillPool creates
            // every texture at a single size.
            GlTexture tex1 = (GlTexture) this.allTextures().next();
            // When the size is unchanged, all existing textures are kept, including those in use.
            if (tex1.textureWidth == width && tex1.textureHeight == height) {
                // no-op
            } else {
                this.releaseAll();
                this.fillPool(renderer, width, height);
            }
        }
    }

    public int availableCount() {
        int count;
        // Before the first fill, the full capacity is reported as available. With capacity 3, an
        // empty pool reports 3; after filling it and calling useTexture twice, it reports 1.
        if (!this.allTextures().hasNext()) {
            count = this.capacity;
        } else {
            count = this.freeTs.size();
        }

        return count;
    }

    // Iterates the free textures first, then the ones in use.
    public Iterator allTextures() {
        Iterable[] iterables = new Iterable[2];
        iterables[0] = this.freeTs;
        iterables[1] = this.usedTs;
        return Iterables.concat(iterables).iterator();
    }

    public GlTexture useTexture() {
        ArrayDeque<GlTexture> free = this.freeTs;
        // When no free texture is left, this fails with the message below.
        if (free.isEmpty()) {
            String message = "Textures are all in use. Please release in-use textures before calling useTexture.";
            ThrowHelper.fail(message);
            return null;
        } else {
            // remove takes from the head of the queue, so textures are handed out in the order
            // they were created.
            GlTexture glTex = (GlTexture) free.remove();
            this.usedTs.add(glTex);
            return glTex;
        }
    }

}
