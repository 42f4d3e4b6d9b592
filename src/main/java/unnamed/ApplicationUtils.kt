package unnamed

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

/** Finds the Application behind a context (NotificationsReceiver reads its component from it). */
object ApplicationUtils {
    fun findApplication(context: Context): Application {
        var current: Context? = context
        while (current != null) {
            if (current is Application) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        throw IllegalStateException("Could not find an Application in the given context: $context")
    }
}
