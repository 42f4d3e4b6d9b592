/*
 * Defers building an object until get() is called, choosing one of four factory calls by kind.
 * Kind 3 and any higher value take the last branch. Each branch casts source to the type it
 * expects, so a mismatched pair fails with ClassCastException only when get() runs.
 */
package unnamed;

public final class LazyProvider implements yads.z43 {
    public final int kind;
    public final Object source;

    public LazyProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return yads.fe0.a((Class) source);
            case 1:
                return ((yads.ho0) source).c();
            case 2:
                return yads.sn0.a((yads.tf1) source);
            default:
                return yads.sn0.b((yads.pe0) source);
        }
    }
}
