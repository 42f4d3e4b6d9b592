/*
 * A ResourceState variant that carries one ResourceData value, fixed at construction.
 */
package unnamed;

public final class ResourceHolder2 extends ResourceState {
    public final ResourceData resource;

    public ResourceHolder2(ResourceData resourceData) {
        this.resource = resourceData;
    }
}
