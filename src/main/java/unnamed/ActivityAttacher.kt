/*
 * Declares one operation that attaches an implementation to a ComponentActivity.
 */
package unnamed

import androidx.activity.ComponentActivity

interface ActivityAttacher {
    fun attach(activity: ComponentActivity)
}
