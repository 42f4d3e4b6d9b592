/*
 * Scope provider exposing a qualified name, its elements and a predicate-filtered collection.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface ScopedCollectionSource extends ScopeProvider {
    QualifiedName fqName();

    Collection elements();

    Collection filter(Function1 predicate);
}
