/*
 * Wraps a no-argument function so it can be run through call() and compared by what it wraps. An
 * adapter equals another holder when their delegates are equal, and its hash matches the
 * function's hash.
 */
package unnamed

import kotlin.jvm.functions.Function0

internal class FunctionAdapter(val function: Function0<*>) :
  FunctionInterface, FunctionDelegateHolder {

  fun call() {
    function.invoke()
  }

  /**
   * The cast throws ClassCastException if the wrapped function is not a BaseFunction.
   */
  override val functionDelegate: BaseFunction?
    get() = function as BaseFunction?

  override fun equals(other: Any?): Boolean {
    return (other is FunctionInterface &&
      other is FunctionDelegateHolder &&
      function == other.functionDelegate)
  }

  override fun hashCode(): Int {
    return function.hashCode()
  }
}
