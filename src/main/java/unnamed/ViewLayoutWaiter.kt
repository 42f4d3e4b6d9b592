/*
 * Suspending function object that calls ViewExtensions.awaitLayout on its view when invoked;
 * variant 0 and every other value make the same call.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope

class ViewLayoutWaiter(
    private val view: View,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> ViewExtensions.awaitLayout(view)
            else -> ViewExtensions.awaitLayout(view)
        }
    }
}
