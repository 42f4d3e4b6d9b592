package unnamed;

/**
 * Holds one GalleryData, fixed at construction.
 */
public final class ResourceHolder extends ResourceState {
    public final GalleryData resource;

    public ResourceHolder(GalleryData galleryData) {
        this.resource = galleryData;
    }
}
