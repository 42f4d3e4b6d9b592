/*
 * Describes a message filter keyed either by a Name or by a collection of ids, with an optional
 * regex, a predicate and an array of Describable rules. The shorter constructors set the unused
 * key to null and supply a default predicate.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Arrays;
import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class MessageFilter {

    public final Name source;
    public final Regex regex;
    public final Collection ids;
    public final Function1 predicate;
    public final Describable[] rules;

    public MessageFilter(Name source, Describable[] rules) {
        this(source, rules, PredicateDefaults.ALWAYS_TRUE);
    }

    /**
     * Stores the rules array as given, without copying it.
     */
    public MessageFilter(Name source, Regex regex, Collection ids, Function1 predicate, Describable... rules) {
        this.source = source;
        this.regex = regex;
        this.ids = ids;
        this.predicate = predicate;
        this.rules = rules;
    }

    public MessageFilter(Collection ids, Describable[] rules) {
        this(ids, rules, PredicateDefaults.ALWAYS_TRUE_IDS);
    }

    public MessageFilter(Collection ids, Describable[] rules, Function1 predicate) {
        // Arrays.copyOf copies the rules, so later changes to the caller's array do not reach this
        // filter.
        this(null, null, ids, predicate, Arrays.copyOf(rules, rules.length));
    }

    public MessageFilter(Name source, Describable[] rules, Function1 predicate) {
        this(source, null, null, predicate, Arrays.copyOf(rules, rules.length));
    }
}
