package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Written from its users (MessageFilter): the default predicates of a filter given by a source
 * name (ALWAYS_TRUE) or by an id collection (ALWAYS_TRUE_IDS); each accepts every value.
 */
public final class PredicateDefaults {

    public static final Function1 ALWAYS_TRUE = value -> Boolean.TRUE;

    public static final Function1 ALWAYS_TRUE_IDS = value -> Boolean.TRUE;

    private PredicateDefaults() {
    }
}
