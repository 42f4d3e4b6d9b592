/*
 * Loads an image from a Uri and passes the outcome to the given callback. It tries the registered
 * handlers in order, and if none accepts the Uri it falls back by scheme: http and https go to an
 * executor, any other scheme is opened directly, and a missing scheme is reported as a failure.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.util.concurrent.ExecutorService

public object IntentLauncher {
    val defaultHandler = AdEventRelay(6)

    val schemeHandler: SchemeUriHandler
    val fileHandler: FileUriHandler

    val handlers: List<UriHandler>

    init {
        val resolver = SharedResolver(12)
        schemeHandler = SchemeUriHandler(resolver, defaultHandler)
        fileHandler = FileUriHandler(resolver, ImageHelper())
        // The order matters, because launch stops at the first handler whose canHandle accepts the
        // Uri.
        handlers = listOf(schemeHandler, fileHandler, SchemeUriHandler())
    }

    public fun launch(
        context: Context,
        imageUri: Uri,
        callback: ResultCallback3<*>,
    ) {
        for (handler in handlers) {
            if (!handler.canHandle(imageUri)) {
                continue
            }

            handler.load(context, imageUri, callback)
            return
        }

        // This is reached only when no handler accepts the Uri, and the cast requires the default
        // handler's target to be an ExecutorService.
        if (imageUri.scheme == "http" || imageUri.scheme == "https") {
            val applicationContext = context.applicationContext
            (defaultHandler.target as ExecutorService).execute(
                DispatchRunnable7(defaultHandler, applicationContext, imageUri, callback, 5),
            )
            return
        }

        // The result of opening the Uri is handed, together with the callback, to
        // MainThreadPoster2.notifyListener.
        if (imageUri.scheme != null) {
            val openResult = BitmapUtils.openUri(
                context,
                imageUri.toString(),
            )
            MainThreadPoster2.notifyListener(openResult, callback)
            return
        }

        // A Uri without a scheme is logged and reported as FAILED.
        LogWriter.log("IntentLauncher", "launch - Invalid uri: %s", true, imageUri)
        MainThreadPoster2.notifyListener(
            LaunchStatus.FAILED,
            callback,
        )
    }

    public fun launchUrl(
        context: Context,
        uri: String,
        callback: LaunchCallback,
    ) {
        // The string is parsed with DisplayInfo.parseUri, and the rest of the work is done by
        // launch.
        launch(context, DisplayInfo.parseUri(uri), callback)
    }
}
