/*
 * Bundles three unrelated callback roles in one class: a gesture handler, a Gson object
 * constructor and a media listener event. A static helper appends a closed shape to a Compose path
 * builder.
 */
package com.telvivo.m2.model

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

import com.telvivo.m2.opengl.callback.GestureEventCallback
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor

import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener

public class EditorViewModelSyntheticLambda2 : GestureHandler, ObjectConstructor<Any>,
    ListenerSet.Event<AnalyticsListener> {
    public companion object {
        @JvmStatic
        public fun buildClosedPathNodes(
            builder: PathBuilder,
            x: Float,
            y: Float,
            dx: Float,
        ): List<PathNode> {
            // Draws a line to (x, y), then a segment dx to the right of that point, then closes
            // back to the subpath start; for x=0, y=0, dx=10 the shape reaches (10, 0) before
            // closing.
            builder.lineTo(x, y)
            builder.horizontalLineToRelative(dx)
            builder.close()
            // Returns the builder's full node list, including any nodes added before this call.
            return builder.nodes
        }
    }

    public override fun handle(events: GestureEventCallback.Events) {
    }

    /**
     * Each call yields a new empty map, so callers never share one instance.
     */
    public override fun construct(): Any = LinkedTreeMap<Any, Any>()

    public override fun invoke(listener: AnalyticsListener) {
        listener.javaClass
    }
}
