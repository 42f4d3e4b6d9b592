/*
 * Runs one of two suspend bodies chosen by label. Label 0 uses OpenGL to warp a bitmap through an
 * offset map and returns the warped bitmap. Label 1 scrolls a session to an item, jumping close to
 * it first when the item is far away, then animating the rest of the way. Both bodies reuse the
 * same constructor fields for different purposes. Callers go through invoke, which copies the
 * coroutine with create and then runs invokeSuspend on that copy.
 */
package unnamed

import android.graphics.Bitmap
import android.opengl.GLES20
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Label 0 renders the offset-map warp pass into a bitmap, label 1 runs the animated scroll to an item.
class BlurCoroutine private constructor(
    val label: Int,
    var filter: Any?,
    val input: Any?,
    val extra: Any?,
    var tileIndex: Int,
    val radius: Int,
    val strength: Float,
    completion: Continuation<*>?
) : SuspendLambdaBase(2, completion), (Any?, Any?) -> Any? {

    /**
     * Builds a label 0 coroutine. tileIndex and radius are passed to createOffsetTexture, and
     * strength is sent to the warp shader.
     */
    constructor(filter: EglImageProcessor, input: Bitmap, extra: FloatArray, tileIndex: Int, radius: Int, strength: Float, completion: Continuation<*>?) : this(0, filter, input, extra, tileIndex, radius, strength, completion) {
    }

    /**
     * Builds a label 1 coroutine. radius is the target item, strength is an extra distance added
     * to the scroll, and tileIndex starts at 0 because it serves as the resume state.
     */
    constructor(session: Session, radius: Int, strength: Float, extra: ScrollSpec, completion: Continuation<*>?) : this(1, null, session, extra, 0, radius, strength, completion) {
    }

    /**
     * Returns a fresh copy for each run, so the instance that was constructed stays unchanged. For
     * label 1, the receiver passed in as value is stored in filter, where invokeSuspend later
     * reads it as the ScrollingScope.
     */
    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        return when (label) {
            0 -> BlurCoroutine(filter as EglImageProcessor, input as Bitmap, extra as FloatArray, tileIndex, radius, strength, continuation)
            else -> {
                val coroutine = BlurCoroutine(input as Session, radius, strength, extra as ScrollSpec, continuation)
                coroutine.filter = value
                coroutine
            }
        }
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (label) {
            // The suspend lambda takes two arguments, so this casts them to a receiver scope and a
            // continuation, builds the copy, and starts it with Unit.
            0 -> (create(obj as CoroutineScope, obj2 as Continuation<*>) as BlurCoroutine).invokeSuspend(Unit)
            else -> (create(obj as ScrollingScope, obj2 as Continuation<*>) as BlurCoroutine).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(obj: Any?): Any? {
        if (label != 0) {
            val suspended: Any? = CoroutineState2.COROUTINE_SUSPENDED
            // For label 1, tileIndex holds the resume state: 0 means the first entry and 1 means
            // the animation has resumed. Any other value is rejected.
            val state = tileIndex
            if (state != 0) {
                if (state != 1) {
                    CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Once the animation resumes, the only remaining work is to rethrow a failed
                // result before returning Unit.
                ResultUtils.throwOnFailure(obj)
            } else {
                ResultUtils.throwOnFailure(obj)
                val scope = filter as ScrollingScope
                val session = input as Session
                val helper = ResultNotifierHelper(scope, session, 2)
                val spec = extra as ScrollSpec
                // The state is set to 1 before the suspending animateTo call, so that a resume
                // takes the branch above and does not restart the scroll.
                tileIndex = 1
                val defaults = GridDefaults.value
                val targetIndex = session.indexOfKey(radius)
                (session.targetIndexState as MutableIntHolder).update(targetIndex)
                // For example, with firstVisibleIndex 10 and lastVisibleIndex 14, visibleCount is
                // 5.
                val forward = radius > session.firstVisibleIndex
                val visibleCount = helper.lastVisibleIndex() - session.firstVisibleIndex + 1
                // The scroll jumps only when the target lies outside the visible range and is at
                // least 3 items from the first visible one, so short moves stay fully animated.
                if ((forward && radius > helper.lastVisibleIndex() || !forward && radius < session.firstVisibleIndex) && Math.abs(radius - session.firstVisibleIndex) >= 3) {
                    var snapIndex: Int
                    if (forward) {
                        // Going forward to item 30 gives 30 - 5 = 25, which leaves about a screen
                        // of items for the animation. The value never drops below the current
                        // first index.
                        snapIndex = radius - visibleCount
                        val first = session.firstVisibleIndex
                        if (snapIndex < first) {
                            snapIndex = first
                        }
                    } else {
                        // Going backward to item 2 gives 2 + 5 = 7, and the smaller of 7 and the
                        // current first index (10) is used, so 7.
                        val candidate = visibleCount + radius
                        snapIndex = session.firstVisibleIndex
                        if (candidate <= snapIndex) {
                            snapIndex = candidate
                        }
                    }
                    helper.scrollToItem(snapIndex, 0)
                }
                // The scroll distance comes from the helper's own measurement to the target after
                // any jump, plus the strength offset.
                val target = helper.distanceTo(radius) + strength
                val progress = FloatHolder()
                val result = ScrollAnimator.animateTo(target, spec, AnimationStepCallback(progress, helper, 12), this, 4)
                // If animateTo suspended, this returns the suspension marker so that the coroutine
                // machinery resumes this body later.
                if ((if (result !== suspended) Unit else result) === suspended) {
                    return suspended
                }
            }
            return Unit
        }
        ResultUtils.throwOnFailure(obj)
        val eglImageProcessor = filter as EglImageProcessor
        // The processor is made ready before any texture or program use below.
        EglImageProcessor.ensureReady(eglImageProcessor)
        val bitmap = input as Bitmap
        val sourceTexture = ImageGlUtils.createTexture(bitmap)
        // The offset texture is built from the float array together with tileIndex and radius, and
        // the shader samples it next to the source.
        val offsetTexture = EglImageProcessor.createOffsetTexture(eglImageProcessor, extra as FloatArray, tileIndex, radius)
        // The render target and the viewport both match the bitmap size, so the output has the
        // same dimensions as the input.
        val renderTarget = ImageGlUtils.createRenderTarget(bitmap.width, bitmap.height)
        GLES20.glViewport(0, 0, bitmap.width, bitmap.height)
        val offsetMapWarpProgram: OffsetMapWarpProgram? = eglImageProcessor.warpProgram
        // When warpProgram is null, nothing is drawn, but the steps below still read a bitmap and
        // free the textures.
        if (offsetMapWarpProgram != null) {
            val framebuffer = renderTarget.framebuffer
            GLES20.glBindFramebuffer(36160, framebuffer.id)
            GLES20.glUseProgram(offsetMapWarpProgram.programId)
            // The source image goes on texture unit 0 and the offset map on unit 1, each bound to
            // its own sampler uniform.
            ImageGlUtils.bindTexture(0, offsetMapWarpProgram.inputTextureUniform, sourceTexture.textureId)
            ImageGlUtils.bindTexture(1, offsetMapWarpProgram.offsetTextureUniform, offsetTexture.textureId)
            GLES20.glUniform1f(offsetMapWarpProgram.strengthUniform, strength)
            // Each buffer is rewound to position 0 before glVertexAttribPointer reads from it.
            offsetMapWarpProgram.vertexBuffer.position(0)
            val i: Int = offsetMapWarpProgram.positionAttribute
            GLES20.glEnableVertexAttribArray(i)
            GLES20.glVertexAttribPointer(offsetMapWarpProgram.positionAttribute, 2, 5126, false, 0, offsetMapWarpProgram.vertexBuffer)
            offsetMapWarpProgram.texCoordBuffer.position(0)
            val j: Int = offsetMapWarpProgram.texCoordAttribute
            GLES20.glEnableVertexAttribArray(j)
            GLES20.glVertexAttribPointer(offsetMapWarpProgram.texCoordAttribute, 2, 5126, false, 0, offsetMapWarpProgram.texCoordBuffer)
            // Draws six indices from the program's index buffer, then disables both attribute
            // arrays again.
            GLES20.glDrawElements(4, 6, 5123, offsetMapWarpProgram.indexBuffer)
            GlAttribUtils.disableVertexAttribs(i, j, 0)
        }
        val result: Bitmap = ImageGlUtils.readBitmap()
        // The textures and the render target are released only after readBitmap has copied the
        // pixels out.
        ImageGlUtils.deleteTexture(sourceTexture)
        ImageGlUtils.deleteTexture(offsetTexture)
        ImageGlUtils.releaseRenderTarget(renderTarget, false)
        return result
    }
}
