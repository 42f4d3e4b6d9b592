/*
 * Runs one of three suspend actions chosen by kind, casting target, argument and handler to what
 * that action needs. Kind 0 submits the argument to an edit session and collects a FlowSource over
 * it with the handler block. Kind 1 flushes the camera logger and opens the shared Uri, or falls
 * back to the result handler when it is null. Any other kind returns the transaction executor's
 * result.
 */
package unnamed

import android.net.Uri
import com.telvivo.m2.ui.screen_main.MainActivity
import kotlin.jvm.functions.Function2

object SuspendActionContinuation {
    suspend fun run(kind: Int, target: Any?, argument: Any?, handler: Any?): Any? {
        when (kind) {
            0 -> {
                val session = target as EditSession
                session.submit(argument)
                val source = FlowSource(session, 4)
                val block = SuspendBlockContinuation(handler as ComposeLambda4, session, null, 9)
                FlowSupport.collectWith(source, block)
            }

            1 -> {
                val activity = handler as MainActivity
                val viewModel = target as CameraViewModel
                val logger = viewModel.logger
                logger.flush()
                val uri = argument as Uri?
                if (uri != null) {
                    viewModel.openImage(activity, uri, DocumentSourceType.OPEN_VIA_SHARE)
                } else {
                    viewModel.resultHandler.handle(activity)
                }
            }

            else -> return (target as TransactionExecutor).execute(argument as TransactionMode, handler as Function2<*, *, *>)
        }
        return Unit
    }
}
