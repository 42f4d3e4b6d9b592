/*
 * Presents a JSON array to kotlinx.serialization as a LIST that is non-nullable, non-inline and
 * has no annotations. Lookups about its elements go to an ArrayListClassDesc built over the
 * JsonElement descriptor.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.ArrayListClassDesc;
import kotlinx.serialization.json.JsonElementSerializer;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Descriptor of a JSON array seen as a list. Element details come from a list descriptor built on
 * JsonElementSerializer's descriptor.
 */
public final class JsonArrayDescriptor implements SerialDescriptor {
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
    /**
     * Built for each instance; INSTANCE is the shared one.
     */
    public final ArrayListClassDesc delegate = new ArrayListClassDesc(JsonElementSerializer.INSTANCE.getDescriptor());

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
    public final SerialKind getKind() {
        return StructureKind.LIST.INSTANCE;
    }

    @Override
    public final int getElementsCount() {
        // A list descriptor reports one element slot, which stands for every array item.
        return 1;
    }

    @Override
    public final String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.delegate.getElementDescriptor(index);
    }

    @Override
    public final boolean isElementOptional(int index) {
        // The delegate is still called, but the result returned here is always false.
        this.delegate.isElementOptional(index);
        return false;
    }

    @Override
    public final String getElementName(int index) {
        // Element names are the indices as text; for example, index 3 gives "3".
        return String.valueOf(index);
    }

    @Override
    public final int getElementIndex(String name) {
        // Reverse lookup from a name such as "3" is left entirely to the list descriptor.
        return this.delegate.getElementIndex(name);
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.delegate.getElementAnnotations(index);
    }
}
