/*
 * Helpers for reflective calls that involve inline (value) classes. They decide when a caller
 * needs wrapping, find a class's unbox method and work out which JVM class a value class type maps
 * to.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.reflect.KClass
import kotlin.reflect.KParameter

/**
 * The caller is wrapped if any parameter type or the return type is an inline class. Otherwise the
 * same caller is returned unchanged.
 */
fun wrapInlineCaller(caller: MemberCaller<*>, callable: ValuePair<*>, list: List<*>, useDefaults: Boolean): MemberCaller<*> {
    if (callable.parameters.any { InlineClassUtils.isInlineClassType(it.type) } || InlineClassUtils.isInlineClassType(callable.returnType)) {
        return InlineClassCaller(caller, callable, list, useDefaults)
    }

    return caller
}

/**
 * A missing unbox-impl method is logged and yields null instead of an exception, so callers must
 * handle null.
 */
fun getUnboxMethod(inlineClass: Class<*>, callable: ValuePair<*>): Method? = try {
    inlineClass.getDeclaredMethod("unbox-impl")
} catch (e: NoSuchMethodException) {
    LogUtils.logError("No unbox method found in inline class: ", inlineClass, " (calling ", callable)
    null
}

fun hasNonVoidJavaClass(type: ReflectType): Boolean {
    // Any nullable type gives false before its classifier is looked at.
    if (type.isMarkedNullable()) return false

    // A classifier that is not a KClass leaves jClass null, which also gives false.
    val jClass = (type.classifier() as? KClass<*>)?.toJavaClass()
    return jClass != null && jClass != Void.TYPE
}

/**
 * all is true on an empty parameter list, so a function with no parameters passes the first check.
 * A container that is not JavaClassKotlinReflection makes the name comparison use null.
 */
fun KFunctionWrapper.isJvmNameMatching(): Boolean =
    this.allParameters().all { it.kind == KParameter.Kind.INSTANCE } &&
            this.name == (this.container() as? JavaClassKotlinReflection)?.classInfo?.description


fun ReflectType?.getUnboxedJavaClass(): Class<*>? {
    val kClassifier = this?.classifier()
    // Null is returned for a null receiver, a classifier that is not a KClass, or a class that is
    // not a value class.
    if (this == null || kClassifier !is KClass<*> || !kClassifier.isValue) return null

    // A non-nullable value class type maps straight to its class.
    if (!InlineClassUtils.isNullableType(this)) return kClassifier.toJvmClass()

    // A nullable one only when its underlying type is neither nullable nor has a non-void Java class.
    val upperBound = InlineClassUtils.underlyingType(this)
    if (upperBound != null && !InlineClassUtils.isNullableType(upperBound) && !hasNonVoidJavaClass(upperBound)) return kClassifier.toJvmClass()

    return null
}
