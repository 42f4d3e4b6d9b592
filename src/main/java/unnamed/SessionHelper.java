/*
 * Static argument checks that return nothing. checkParams only rejects null arguments.
 * validateWithLabel also follows the fragment's source origin label and the name's identifier, so
 * a null anywhere along that chain throws.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.jvm.internal.Intrinsics;

public abstract class SessionHelper {

    public static final int NONE = 0;

    public static final void checkParams(ModuleContext c, ScopeContext context, CallableDescriptor owner, Name name) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(name, "name");
    }

    public static final void validateWithLabel(ModuleContext c, ScopeContext context, PackageFragment f, Name name) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(f, "f");
        Intrinsics.checkNotNullParameter(name, "name");
        String label = f.getSource().origin.label;
        // getClass is called on each value only for its implicit null check, and the results are
        // discarded.
        name.getIdentifier().getClass();
        label.getClass();
    }
}
