package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Descriptor of a JSON array seen as a list. Element details come from a list descriptor built on
 * BuiltinSerializers' descriptor.
 */
public final class JsonArrayDescriptor implements SerializerType {
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
    public final ListLikeDescriptor delegate = new ListLikeDescriptor(BuiltinSerializers.INSTANCE.getDescriptor(), 1);

    public JsonArrayDescriptor() {
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final ResultUtils getKind() {
        return StructureKinds.LIST;
    }

    @Override
    public final int getElementsCount() {
        // Always 1, whatever the length of the array.
        return 1;
    }

    @Override
    public final String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public final SerializerType getElementDescriptor(int i) {
        return this.delegate.getElementDescriptor(i);
    }

    @Override
    public final boolean isElementOptional(int i) {
        // The delegate is called but its result is discarded, so no element is ever optional.
        this.delegate.isElementOptional(i);
        return false;
    }

    @Override
    public final String getElementName(int i) {
        // Element names are the indices as text; index 3 is named "3".
        return String.valueOf(i);
    }

    @Override
    public final int getElementIndex(String str) {
        return this.delegate.getElementIndex(str);
    }

    @Override
    public final List getElementAnnotations(int i) {
        return this.delegate.getElementAnnotations(i);
    }
}
