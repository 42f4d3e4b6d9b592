/*
 * Computes one of two values for a property descriptor, chosen by kind. Kind 0 gives annotations
 * of the resolved receiver parameters. Any other kind gives a Java type: for a matching receiver
 * that is inherited or on a kind-2 method, the declaring owner's type is used, or null after an
 * error is reported.
 */
package unnamed

public class ReceiverTypeProvider public constructor(public val descriptor: PropertyDescriptor, public val kind: Int) : () -> Any? {
  override operator fun invoke(): Any? {
    if (kind == 0) {
      return computeAnnotations(descriptor.resolvedReceiverParameters())
    }

    val parameter = descriptor.resolvedReceiverParameters()
    val callable = descriptor.callable
    if (parameter is ReceiverParameter) {
      val receiver = receiverParameterOf(callable)
      val info = callable.info
      // An inherited receiver resolves to the Java type of the class that declares the member
      if (receiver == parameter && (info.isInherited || callable.method().kind == 2)) {
        val owner = (info.declaringMember ?: callable.method()).owner()
        val javaType = javaTypeOf(owner as CallableDescriptor)
        if (javaType != null) {
          return javaType
        }
        reportInternalError(
            parameter,
            "Cannot determine receiver Java type of inherited declaration: "
        )
        return null
      }
    }
    // In every other case the caller's parameter types are indexed directly, so index must be in
    // range.
    return callable.caller().parameterTypes()[descriptor.index]
  }
}
