/*
 * Wraps restoreSaved48 as a one-argument function over an untyped value.
 */
package androidx.compose.ui.text

class SaversLambda48() : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? = restoreSaved48(it)
}
