/*
 * Deserializes objects while restricting which classes may be resolved. Numbers, strings, boxed
 * booleans and arrays are always accepted. Any other class must be in the allow list, unless that
 * list is null.
 */
package unnamed

import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

public class AllowListObjectInputStream(
    inputStream: InputStream,
    private val allowList: List<Class<out Any>?>?,
) :
    ObjectInputStream(inputStream) {
    public override fun resolveClass(desc: ObjectStreamClass): Class<*>? {
        val objectClass: Class<*> = super.resolveClass(desc)
        // A null allow list turns the check off. A rejected class resolves to null instead of the
        // loaded class.
        if (allowList != null && !Number::class.java.isAssignableFrom(objectClass) && String::class.java != objectClass && Boolean::class.javaObjectType != objectClass && !objectClass.isArray() && !allowList.contains(objectClass)) {
            "Deserialization is not allowed for " + desc.name
            return null
        }
        return objectClass
    }
}
