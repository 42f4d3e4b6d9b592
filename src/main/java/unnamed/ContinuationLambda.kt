/*
 * invoke casts its arguments to a SuspendScope and a continuation, builds a fresh instance through
 * create with the scope as receiver, and runs invokeSuspend on it with Unit. The first step checks
 * the result and calls block; a resumed step checks the resumed value and returns it.
 */
package unnamed

import kotlin.coroutines.Continuation

// Suspend lambda that calls [block] with itself as continuation; both [arity] variants behave the same.
class ContinuationLambda(
    val arity: Int,
    val block: Function1<Any?, Any?>,
    completion: Continuation<*>?,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
  var label: Int = 0
  var receiver: Any? = null

  override fun invokeSuspend(result: Any?): Any? {
    var modeledRef = result
    when (label) {
      0 -> {
        DescriptorKind.throwOnFailure(modeledRef)

        // Advancing label before calling block means a resume after suspension lands in case 1
        // instead of running block again.
        label = 1
        return block.invoke(this)
      }
      1 -> DescriptorKind.throwOnFailure(modeledRef)

      else -> {
        StateChecks.fail("call to 'resume' before 'invoke' with coroutine")
        modeledRef = null
      }
    }

    return modeledRef
  }

  public override fun create(value: Any?, completion: Continuation<*>): Continuation<*> =
      when (arity) {
        0 ->
            (ContinuationLambda(0, block, completion)).also {
              it.receiver = value
            }
        else ->
            (ContinuationLambda(1, block, completion)).also {
              it.receiver = value
            }
      }

  public override fun invoke(p1: Any?, p2: Any?): Any? {
    val scope = p1 as SuspendScope
    val completion = p2 as Continuation<*>

    return (create(scope, completion) as ContinuationLambda).invokeSuspend(Unit)
  }
}
