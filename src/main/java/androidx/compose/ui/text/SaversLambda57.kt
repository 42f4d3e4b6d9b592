/*
 * Wraps restoreSaved57 as a one-argument function over an untyped value.
 */
package androidx.compose.ui.text

class SaversLambda57() : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? = restoreSaved57(it)
}
