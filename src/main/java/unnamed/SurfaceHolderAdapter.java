package unnamed;

public final class SurfaceHolderAdapter extends AdapterBase
{
    public final int variant;

    public SurfaceHolderAdapter(ModuleRef module, QualifiedName fqName, int variant)
    {
        this.variant = variant;
        super(module, fqName);
    }

    @Override
    public final Renderer getRenderer()
    {
        final int variant = this.variant;
        return Renderers.DEFAULT;
    }
}
