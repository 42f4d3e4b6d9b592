/*
 * Function0 whose invoke yields one of three serializer-related results for an owner, picked by
 * the mode fixed at construction. Nothing is cached here; each call reads the owner again.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class SerializerDescriptorsProvider implements Function0 {
    public final int mode;
    public final SerializerOwner owner;

    public SerializerDescriptorsProvider(SerializerOwner serializerOwner, int i) {
        this.mode = i;
        this.owner = serializerOwner;
    }

    @Override
    public final Object invoke() {
        Object obj;
        SerializerOwner serializerOwner = this.owner;
        int i = 0;
        switch (this.mode) {
            // Mode 0 returns the holder's child serializers, or FloatUtils.EMPTY_SERIALIZERS when
            // the holder or its result is null.
            case 0: {
                SerializerDescriptorHolder serializerDescriptorHolder = serializerOwner.serializerHolder;
                ValueSerializer[] childSerializers;
                if (serializerDescriptorHolder != null
                        && (childSerializers = serializerDescriptorHolder.childSerializers()) != null) {
                    return childSerializers;
                }
                return FloatUtils.EMPTY_SERIALIZERS;
            }
            // Mode 1 maps each type-parameter serializer to its descriptor, keeping order; with no
            // holder or no serializers a null list goes to Dimens.toDescriptorArray.
            case 1: {
                SerializerDescriptorHolder serializerDescriptorHolder2 = serializerOwner.serializerHolder;
                ValueSerializer[] typeSerializers;
                if (serializerDescriptorHolder2 != null
                        && (typeSerializers = serializerDescriptorHolder2.typeParametersSerializers()) != null) {
                    ArrayList arrayList = new ArrayList(typeSerializers.length);
                    int length = typeSerializers.length;
                    while (i < length) {
                        arrayList.add(typeSerializers[i].getDescriptor());
                        i++;
                    }
                    obj = arrayList;
                } else {
                    obj = null;
                }
                return Dimens.toDescriptorArray((ArrayList) obj);
            }
            default:
                break;
        }
        // Any mode other than 0 or 1 ends here, combining the owner with the value of its
        // typeDescriptors lazy.
        return FloatUtils.computeFromDescriptors(serializerOwner, (SerializerType[]) serializerOwner.typeDescriptors.getValue());
    }
}
