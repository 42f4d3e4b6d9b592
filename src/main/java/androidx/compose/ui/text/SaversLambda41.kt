/*
 * Wraps restoreSaved41 as a one-argument function, passing the input through unchanged.
 */
package androidx.compose.ui.text

class SaversLambda41() : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? = restoreSaved41(it)
}
