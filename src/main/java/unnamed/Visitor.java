/*
 * Callback contract for descriptors and elements; EMPTY is one shared EmptyVisitor created when
 * the interface initializes.
 */
package unnamed;

import java.util.ArrayList;

public interface Visitor {
    EmptyVisitor EMPTY = new EmptyVisitor(0);

    void visitDescriptor(CallableDescriptor descriptor, ArrayList arrayList);

    void visitElement(VisibilityDescriptor element);
}
