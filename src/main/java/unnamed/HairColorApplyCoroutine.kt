/*
 * Applies a hair color tool by loading its main color cube and any extra LUTs, then passing them
 * to the tool navigator. All of this runs inside an async trace section that is closed even when
 * loading throws. Remote extras go through the image loader and are dropped unless they decode to
 * a bitmap; local extras are read from file.
 */
package unnamed

import android.os.Trace
import kotlinx.coroutines.CoroutineScope

/** Applies selected hair color definition.  */
suspend fun HairColorToolsViewModel.applyHairColorTool(
    scope: CoroutineScope,
    vs: HairColorToolItem,
    intensity: Int,
) {
    // A fresh id from the shared counter pairs this begin call with the matching end in the outer
    // finally.
    val asyncSectionId = TraceCounter.sectionIds.incrementAndGet()
    Trace.beginAsyncSection(TraceSections.sectionLabel("HairColorToolsViewModel.applyTool"), asyncSectionId)
    try {
        Trace.beginSection(TraceSections.sectionLabel("HairColorToolsViewModel.applyTool.loadColorCube"))
        val colorCube =
            try {
                LutLoader.loadBitmap(itemsById.resolveFile(HairColorToolsViewModel.DEFAULT_TOOL_TYPE, vs.path))
            } finally {
                // Ends the sync section even if loading the cube throws.
                Trace.endSection()
            }

        // Each LUT is paired with whether it was read from a local file.
        val extraLuts = vs.extraPaths?.mapNotNull {
            if (!it.isLocal) {
                val builder = ImageRequestBuilder(appContext)
                builder.data = itemsById.resolveData(HairColorToolsViewModel.DEFAULT_TOOL_TYPE, it.path)
                val result = imageLoader.execute(builder.build())
                ((result as? LoadSuccess)?.image as? LoadedBitmap)?.bitmap?.let { bitmap -> Pair(bitmap, false) }
            } else {
                Pair(LutLoader.loadBitmap(itemsById.resolveFile(HairColorToolsViewModel.DEFAULT_TOOL_TYPE, it.path)), true)
            }
        }

        // Skips applying when the scope was cancelled while the LUTs loaded.
        if (CoroutineScopeChecks.isActive(scope)) {
            toolNavigator.applyColor(colorCube, vs.toolId, intensity, vs.settings, extraLuts)
        }
    } finally {
        TraceSections.endAsyncSection(asyncSectionId, "HairColorToolsViewModel.applyTool")
    }
}
