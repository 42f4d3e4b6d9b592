package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name

data class NameAndSignature(
    /**
     * Внутреннее имя содержащего класса.
     */
    val classInternalName: String,
    /**
     * Имя объекта.
     */
    val name: Name,
    /**
     * Типы параметров объекта.
     */
    val parameters: String,
    /**
     * Тип возвращаемого значения [name].
     */
    val returnType: String
) {

    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    public val qualifiedName: String = GlAttribUtils.concat('.', classInternalName, "$name($parameters)$returnType")
}
