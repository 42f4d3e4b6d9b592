/*
 * Wraps restoreSaved6 as a one-argument function over an untyped value.
 */
package androidx.compose.ui.text

class SaversLambda6() : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? = restoreSaved6(it)
}
