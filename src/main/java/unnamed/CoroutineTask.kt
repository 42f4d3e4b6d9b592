/*
 * Runs one of five suspendable jobs, chosen by kind, on a source object whose type depends on that
 * kind. Kinds 0 and 1 pass param to a controller's handler. Kind 2 filters and rescales a bitmap
 * map, kind 3 moves a Session once it is ready, and any other kind loads a background drawable.
 * For the bitmap kinds, label and param are the target width and height.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.telvivo.m2.core_common.model.EditorToolTypes

class CoroutineTask(
    val kind: Int,
    val source: Any,
    val label: Int = 0,
    val param: Int
) {
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                (source as IndexController).indexHandler.handle(param)
                Unit
            }
            1 -> {
                (source as PositionController).positionHandler.handle(param)
                Unit
            }
            2 -> {
                val bitmaps0 = source as Map<EditorToolTypes, Bitmap>

                val scaledBitmaps = mutableListOf<Pair<EditorToolTypes, Bitmap>>()

                bitmaps0.forEach { (key, value) ->
                    val scaledBitmap =
                        Bitmap.createScaledBitmap(value, 512, 512, true)
                    if (!BitmapUtils.isBlank(scaledBitmap)) {
                        scaledBitmaps.add(
                            key to Bitmap.createScaledBitmap(
                                value,
                                label,
                                param,
                                true
                            )
                        )
                    }
                }
                scaledBitmaps
            }
            3 -> {
                (source as Session).run {
                    // update is called only after awaitReady returns, so the offset is applied to
                    // a ready session.
                    awaitReady()
                    update(0f, offsetOf(param), true)
                }
                Unit
            }
            else -> {
                val res = (source as ContextHolder).context.resources
                // The drawable is decoded at resource size, then scaled to label x param. For
                // example, label 300 and param 200 give a 300x200 bitmap.
                val female_cold_assets =
                    BitmapFactory.decodeResource(res, com.telvivo.m2.R.drawable.background_chess)
                val out = Bitmap.createScaledBitmap(female_cold_assets, label, param, true)
                out
            }
        }
    }
}
