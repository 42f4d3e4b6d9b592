/*
 * Runs one of two segmentation passes over an image for a DetectionManager. A kind of 0 picks body
 * parts and any other value picks skin. A pass reruns only when the manager finds its state stale
 * for skinState: it resets, segments the whole frame inside a traced async section, and then
 * awaits that state.
 */
package unnamed

import android.os.Trace
import unnamed.ImageData as ImageData2

public class DetectionSectionCoroutine(public val manager: DetectionManager, public val skinState: String, public val image: ImageData2, public val kind: Int) {
  public suspend fun run(): Any? {
    return if (kind == 0) {
      inferBodyParts()
    } else {
      inferSkin()
    }
  }

  private suspend fun inferSkin(): Any? {
    if (manager.isStaleEntry(manager.skin.stateScope, skinState)) {
      manager.skin.reset()
      // Each run takes a fresh counter value, so overlapping async trace sections keep distinct
      // ids.
      val skinTraceId = TraceIds.counter.incrementAndGet()
      Trace.beginAsyncSection(truncatedTraceLabel("DetectionManager.skin"), skinTraceId)
      // The finally block closes the trace section even when segmentation throws or the coroutine
      // is cancelled.
      try {
        manager.skin.segmentSuspend(manager.wholeFrame(image))
      } finally {
        endAsyncTraceSection(skinTraceId, "DetectionManager.skin")
      }
    }

    return awaitState(manager.skin.stateScope)
  }

  private suspend fun inferBodyParts(): Any? {
    if (manager.isStaleEntry(manager.bodyParts.stateScope, skinState)) {
      manager.bodyParts.reset()
      val bodyPartsTraceId = TraceIds.counter.incrementAndGet()
      Trace.beginAsyncSection(truncatedTraceLabel("DetectionManager.bodyParts.inference"), bodyPartsTraceId)
      try {
        manager.bodyParts.segment(manager.wholeFrame(image))
      } finally {
        endAsyncTraceSection(bodyPartsTraceId, "DetectionManager.bodyParts.inference")
      }
    }

    return awaitState(manager.bodyParts.stateScope)
  }
}
