/*
 * Calls a reflected Java member with an argument array, also exposing whether an instance is
 * required, its parameter types and its return type.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

public interface MemberCaller<M> where M : Member {
  public fun isInstanceRequired(): Boolean

  public fun parameterTypes(): List<Type>

  public fun member(): M

  @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
  public abstract fun call(args: Array<Any?>): Any?

  public val returnType: Type
}
