/*
 * Extends the Kotlin metadata AnnotationLoader with two methods, resolveValue and resolveAll; each
 * takes a ProtoContainer, a ProtoBuf.Property and a KotlinType and returns an untyped result.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationLoader;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface ValueResolver <A, C> extends AnnotationLoader<A> {
    Object resolveValue(ProtoContainer input, ProtoBuf.Property parameters, KotlinType responseBuilder);

    Object resolveAll(ProtoContainer input, ProtoBuf.Property parameters, KotlinType responseBuilder);
}
