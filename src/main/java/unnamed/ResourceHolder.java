/*
 * ResourceState variant that carries one GalleryData, stored exactly as given.
 */
package unnamed;

import com.telvivo.m2.core_common.model.GalleryData;

public final class ResourceHolder extends ResourceState {
    public final GalleryData resource;

    public ResourceHolder(GalleryData galleryData) {
        this.resource = galleryData;
    }
}
