package unnamed;

/**
 * Passes all arguments unchanged to CallableReferenceBase and adds no behaviour.
 */
public final class MemberReference extends CallableReferenceBase {
    public MemberReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
