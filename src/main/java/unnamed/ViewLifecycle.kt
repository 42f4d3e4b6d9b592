/*
 * Callbacks to attach a root View, stop, and destroy.
 */
package unnamed

import android.view.View

interface ViewLifecycle {
    fun attachView(root: View)
    fun destroy()
    fun stop()
}
