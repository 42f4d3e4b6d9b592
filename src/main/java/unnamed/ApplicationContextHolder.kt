/*
 * Declares a contract for objects that hold a replaceable Android Context.
 */
package unnamed

import android.content.Context

interface ApplicationContextHolder {
    var applicationContext: Context
}
