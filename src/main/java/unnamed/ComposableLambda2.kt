package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A composable lambda over a block in compiled form (a function of the composer and the changed
 * flags), kept under its key as the compose runtime keeps one, for ComposeView.setContent.
 */
class ComposableLambda2(key: Int, tracked: Boolean, block: Any) : (Composer, Int) -> Unit {
    private val lambda = composableLambdaInstance(key, tracked, block)

    override fun invoke(composer: Composer, changed: Int) {
        lambda.invoke(composer, changed)
    }
}
