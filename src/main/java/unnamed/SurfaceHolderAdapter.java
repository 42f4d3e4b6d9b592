/*
 * Adapter keyed by a module and a qualified name whose getRenderer returns Renderers.DEFAULT
 * whatever variant holds.
 */
package unnamed;

public final class SurfaceHolderAdapter extends AdapterBase
{
    public final int variant;

    public SurfaceHolderAdapter(ModuleRef module, QualifiedName fqName, int variant)
    {
        super(module, fqName);
        this.variant = variant;
    }

    @Override
    public final Renderer getRenderer()
    {
        final int variant = this.variant;
        return Renderers.DEFAULT;
    }
}
