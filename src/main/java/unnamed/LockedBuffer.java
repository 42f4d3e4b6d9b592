/*
 * Holds an RGBA render target sized from a GridFactory, plus a list of GIF items whose clear and
 * add operations are serialised on a private lock.
 */
package unnamed;

import java.util.ArrayList;

public final class LockedBuffer {
    public float progress;
    public final ArrayList items = new ArrayList();
    /**
     * Refers to the same list object as items, so it reflects each addition and clearing.
     */
    public final ArrayList itemsView = this.items;
    public final Object lock;
    public final RenderTarget texture;

    public LockedBuffer(GridFactory gridFactory) {
        // 9728 is GL_NEAREST filtering
        this.texture = ImageGlUtils.createRgbaTarget(gridFactory.width, gridFactory.height, 9728);
        // Each LockedBuffer owns its own lock object.
        this.lock = new Object();
    }

    public final void clearItems() {
        synchronized (this.lock) {
            this.items.clear();
        }
    }

    public final void addItem(GifItem item) {
        synchronized (this.lock) {
            this.items.add(item);
        }
    }
}
