package unnamed;

/**
 * Which watch card owns the visible surface. ownerId is the owning card's id, or null.
 */
public final class SurfaceOwner {
    public String ownerId;

    public final boolean owns(String id) {
        return id != null && id.equals(ownerId);
    }

    /**
     * A card shows only once its first frame is exposed and while it is visible; a clipped card
     * (partly scrolled out) shows only while it owns the surface.
     */
    public final boolean shouldShow(String id, boolean visible, boolean clipped, boolean exposed) {
        return exposed && visible && (!clipped || owns(id));
    }
}
