/*
 * Single-method contract for handing out a RenderComponent through getRenderer.
 */
package unnamed;

public interface ProviderHolder {
    RenderComponent getRenderer();
}
