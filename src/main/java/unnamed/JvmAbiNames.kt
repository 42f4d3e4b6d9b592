/*
 * Builds JVM accessor names from property names, with special handling for names that start with
 * an "is" prefix. It also holds a few fixed Kotlin class references.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName

public object JvmAbiNames {
    public val jvmFieldFqName: FqName = FqName("kotlin.jvm.JvmField")

    public val repeatableContainerClassId: ClassRef

    init {
        ExceptionUtils.topLevelClassId(jvmFieldFqName)
        ExceptionUtils.topLevelClassId(FqName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl"))
        repeatableContainerClassId =
            ExceptionUtils.classIdFromString("kotlin/jvm/internal/RepeatableContainer", false)
    }

    public fun getterName(name: String): String =
        if (startsWithIsPrefix(name)) name else "get" + SharedUtils.capitalize(name)

    /**
     * For "isOpen" the prefix is dropped, so the result is "setOpen", while getterName returns
     * "isOpen" unchanged.
     */
    public fun setterName(name: String): String =
        "set" + if (startsWithIsPrefix(name)) name.substring(2) else SharedUtils.capitalize(name)

    /**
     * This is true for "isOpen" or "is1". It is false for "is" itself, and false for "island"
     * because its third character is lowercase.
     */
    public fun startsWithIsPrefix(name: String): Boolean =
        name.startsWith("is") && name.length != 2 && name[2] !in 'a'..'z'
}
