/*
 * Error type placeholder: it has no supertypes or parameters, is never marked nullable, and
 * reports the shared error class and the default member scope. Its message, also returned by
 * toString, is built once in the constructor.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ErrorType2 implements TypeNullability {
    public final ErrorTypeKind kind;
    public final String[] args;
    public final String message;

    public ErrorType2(ErrorTypeKind kind, String... args) {
        // getClass() here only forces a null check, so a null kind throws during construction.
        kind.getClass();
        this.kind = kind;
        this.args = args;
        String formatParameter = kind.debugMessage;
        Object[] args2 = Arrays.copyOf(args, args.length);
        // debugMessage is formatted with the args and then wrapped; for example, a debugMessage of
        // "x %s" with arg "T" gives "[Error type: x T]".
        this.message = String.format("[Error type: %s]", Arrays.copyOf(new Object[]{String.format(formatParameter, Arrays.copyOf(args2, args2.length))}, 1));
    }

    @Override // unnamed.TypeNullability
    public final Collection getSupertypes() {
        return (Collection) CollectionsKt.emptyList();
    }

    @Override // unnamed.TypeNullability
    public final ClassifierDescriptor getClassifier() {
        ErrorEntities.INSTANCE.getClass();
        return ErrorEntities.errorClass;
    }

    @Override // unnamed.TypeNullability
    public final boolean isMarkedNullable() {
        return false;
    }

    @Override // unnamed.TypeNullability
    public final List getParameters() {
        return CollectionsKt.emptyList();
    }

    @Override // unnamed.TypeNullability
    public final MemberScope getMemberScope() {
        return (DefaultMemberScope) DefaultMemberScope.lazyInstance.getValue();
    }

    public final String toString() {
        return this.message;
    }
}
