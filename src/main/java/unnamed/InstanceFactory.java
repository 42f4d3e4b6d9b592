/*
 * Each call to get creates a fresh instance of the stored class through its public no-argument
 * constructor. Kind 0 casts the result to a loader factory and any other kind to a media source
 * factory.
 */
package unnamed;

public final class InstanceFactory implements ValueProvider11 {
    public final int kind;
    public final Class type;

    public InstanceFactory(Class cls, int kind) {
        this.kind = kind;
        this.type = cls;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                LoaderContract.Factory loaderFactory;
                try {
                    // Fails when the class has no public no-argument constructor, cannot be
                    // instantiated, or is not the expected type. The cast is inside the try, so a
                    // ClassCastException is caught too.
                    loaderFactory = (LoaderContract.Factory) this.type.getConstructor((Class[]) null).newInstance((Object[]) null);
                } catch (Exception e) {
                    // The null assignment only matters if rethrow returns normally. It keeps the
                    // variable assigned for the compiler.
                    ErrorUtils.rethrow(e);
                    loaderFactory = null;
                }
                return loaderFactory;
            default:
                MediaSourceContract.Factory sourceFactory;
                try {
                    sourceFactory = (MediaSourceContract.Factory) this.type.getConstructor((Class[]) null).newInstance((Object[]) null);
                } catch (Exception e) {
                    ErrorUtils.rethrow(e);
                    sourceFactory = null;
                }
                return sourceFactory;
        }
    }
}
