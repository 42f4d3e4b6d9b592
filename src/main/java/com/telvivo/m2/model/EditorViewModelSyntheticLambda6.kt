/*
 * Single-argument callback that branches on classId. 0 opens an editor category on the captured
 * view model, and any other value adds key and value elements to a serial descriptor builder. What
 * first and second must hold depends on the branch, so the constructor arguments have to match the
 * classId, or the casts throw.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.model.enums.NotFoundType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

public class EditorViewModelSyntheticLambda6(
    private val classId: Int,
    private val first: Any,
    private val second: Any,
) : (Any?) -> Any? {

    public override fun invoke(it: Any?): Any? = if (classId == 0) {
        val model = first as EditorViewModel
        val types = second as EditorCategoryTypes
        // Opens the captured category with NotFoundType.NONE and ignores the argument it.
        model.setOpenCategoryState(
            types,
            NotFoundType.NONE,
        )
        Unit
    } else {
        // Describes a key/value pair built from the two captured serializers
        val keySerializer = first as KSerializer<*>
        val valueSerializer = second as KSerializer<*>
        val builder = it as ClassSerialDescriptorBuilder
        // Key is declared before value, so they get element indices 0 and 1 in that order.
        builder.element(
            "key",
            keySerializer.descriptor,
        )
        builder.element(
            "value",
            valueSerializer.descriptor,
        )
        Unit
    }
}
