/*
 * Base for expression value nodes, handling ListValueNode and TripleValueNode subclasses with
 * structural comparison under two expression resolvers, a cached hash and JSON output. Equivalence
 * and hashing both branch on the concrete subclass, and any other subclass is reported through
 * Logger5 and treated as unequal or hashed as 0. Serialization is delegated to the shared built-in
 * parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div.serialization.BuiltInParserKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public abstract class ExpressionValueNode implements JSONSerializable, Hashable {

    /**
     * Filled by hash on its first successful computation and returned unchanged afterwards.
     */
    public Integer cachedHash;

    public final boolean isEquivalentTo(ExpressionValueNode other, ExpressionResolver resolver, ExpressionResolver otherResolver) {
        // A null other is never equivalent.
        if (other != null) {
            boolean isList = this instanceof ListValueNode;
            ListValue otherList = null;
            TripleValue otherTriple = null;
            if (isList) {
                ListValueNode node = (ListValueNode) this;
                Object otherValue;
                if (other instanceof ListValueNode) {
                    otherValue = ((ListValueNode) other).value;
                } else {
                    if (!(other instanceof TripleValueNode)) {
                        Logger5.reportUnexpected();
                        return false;
                    }
                    otherValue = ((TripleValueNode) other).value;
                }
                // Mixing node kinds fails here: a list node compared with a node whose value is
                // not a ListValue yields false.
                if (otherValue instanceof ListValue) {
                    otherList = (ListValue) otherValue;
                }
                if (otherList == null) {
                    return false;
                }
                List listA = node.value.items;
                List listA_ = otherList.items;
                // Lists of different length differ; equal lengths let the loop index the other
                // list directly.
                if (listA.size() != listA_.size()) {
                    return false;
                }
                int i = 0;
                for (Object valueNode_ : listA) {
                    int next = i + 1;
                    // Index overflow guard: i only goes negative after wrapping past
                    // Integer.MAX_VALUE.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    ExpressionValueNode otherNode = (ExpressionValueNode) listA_.get(i);
                    // Elements are compared recursively, each side with its own resolver, stopping
                    // at the first mismatch.
                    if (!((ExpressionValueNode) valueNode_).isEquivalentTo(otherNode, resolver, otherResolver)) {
                        return false;
                    }
                    i = next;
                }
                return true;
            }
            if (!(this instanceof TripleValueNode)) {
                Logger5.reportUnexpected();
                return false;
            }
            TripleValueNode node = (TripleValueNode) this;
            Object otherValue;
            if (other instanceof ListValueNode) {
                otherValue = ((ListValueNode) other).value;
            } else {
                if (!(other instanceof TripleValueNode)) {
                    Logger5.reportUnexpected();
                    return false;
                }
                otherValue = ((TripleValueNode) other).value;
            }
            if (otherValue instanceof TripleValue) {
                otherTriple = (TripleValue) otherValue;
            }
            if (otherTriple == null) {
                return false;
            }
            TripleValue value = node.value;
            // Each side's first and third parts are evaluated with its own resolver and compared
            // as long values, so an Integer 3 and a Long 3 match.
            return ((Number) value.first.evaluate(resolver)).longValue() == ((Number) otherTriple.first.evaluate(otherResolver)).longValue()
                    && value.second.evaluate(resolver) == otherTriple.second.evaluate(otherResolver)
                    && ((Number) value.third.evaluate(resolver)).longValue() == ((Number) otherTriple.third.evaluate(otherResolver)).longValue();
        }
        return false;
    }

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // The class hash is added to the value hash, so nodes of different subclasses seldom
        // collide even when their values hash alike.
        int iHashCode = ReflectionHelper.FACTORY.getKotlinClass(getClass()).hashCode();
        int valueHash;
        if (this instanceof ListValueNode) {
            valueHash = ((ListValueNode) this).value.hash();
        } else {
            if (!(this instanceof TripleValueNode)) {
                Logger5.reportUnexpected();
                // This path returns 0 without caching.
                return 0;
            }
            valueHash = ((TripleValueNode) this).value.hash();
        }
        int iHashCode_ = iHashCode + valueHash;

        this.cachedHash = Integer.valueOf(iHashCode_);

        return iHashCode_;

    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // The serializer is fetched from the built-in parser component on each call and given the
        // built-in parsing context.
        return ((ValueNodeSerializer) BuiltInParserKt.getBuiltInParserComponent().U1.getValue())
                .serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
