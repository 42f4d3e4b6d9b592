/*
 * Runs a two-input image model on a bitmap and a mask and returns its first output tensor copied
 * into a float buffer. The interpreter is built once with fixed 1024x1024 input shapes and is
 * shared by all calls, so the lock serializes both the state checks and inference. Each call
 * publishes its progress through the atomic state, exposed read-only as stateFlow: in progress
 * first, then success, error, or idle again on cancellation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.MappedByteBuffer;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.tensorflow.lite.Interpreter;

public final class AiBeautyYouthProcessor implements NnImageProcessor {
    /**
     * Batch of one, 1024 by 1024 pixels, three channels; process scales the input bitmap to this
     * size.
     */
    public static final int[] IMAGE_INPUT_SHAPE = {1, 1024, 1024, 3};
    public static final int[] MASK_INPUT_SHAPE = {1, 1024, 1024, 1};
    public final Interpreter interpreter;

    public final ReadOnlyState stateFlow;
    public final AtomicState state = InteropUtils.createState(IdleState.INSTANCE);
    public final Object lock = new Object();

    public AiBeautyYouthProcessor(AssetLoader assetLoader) {
        ExecutionBackend executionBackend = ExecutionBackend.CPU_XNNPACK;
        AssetPack pack = AssetPack.ASSET_PACK_BASE;
        MappedByteBuffer modelFile = assetLoader.loadModel();
        Interpreter.Options options = new Interpreter.Options();
        WorkDispatcher dispatcher = DispatcherRegistry.DEFAULT;
        options.setNumThreads(ThreadConfig.INSTANCE.threadCount());
        options.setUseXNNPACK(false);

        Interpreter interpreter = new Interpreter(modelFile, options);
        // Inputs are resized before allocateTensors so the allocated buffers match these shapes.
        interpreter.resizeInput(0, IMAGE_INPUT_SHAPE, true);
        interpreter.resizeInput(1, MASK_INPUT_SHAPE, true);
        interpreter.allocateTensors();

        this.interpreter = interpreter;
        this.stateFlow = FlowUtils.asReadOnly(state);
    }

    @Override
    public final Object process(Bitmap inputBitmap, Bitmap maskBitmap) {
        synchronized (lock) {
            // A call made while another is running gets the current in-progress state back instead
            // of starting a second inference.
            if (stateFlow.delegate.getValue() instanceof ProcessingInProgress) {
                return stateFlow.delegate.getValue();
            }
            // Atomically switch to the in-progress state
            while (true) {
                AtomicState stateHolder = state;
                Object value_ = stateHolder.getValue();
                if (stateHolder.compareAndSet(value_, ProcessingInProgress.INSTANCE)) {
                    break;
                }
            }
        }
        try {
            Size targetSize = new Size(1024, 1024);
            // Scaling ignores the source aspect ratio, so non-square images are stretched; the
            // mask bitmap is not scaled here.
            ByteBuffer inputBuffer = StringBuilders.imageToBuffer(Bitmap.createScaledBitmap(inputBitmap, targetSize.getWidth(), targetSize.getHeight(), true));
            ByteBuffer maskBuffer = StringBuilders.maskToBuffer(maskBitmap);

            FloatBuffer floatBuffer;
            // Inference and the copy out of the output tensor hold the lock together, so no other
            // run can overwrite the tensor before it is copied.
            synchronized (lock) {
                interpreter.runForMultipleInputsOutputs(new ByteBuffer[]{inputBuffer, maskBuffer}, MapsKt.mapOf(new Pair<Integer, Object>(0, null)));
                FloatBuffer outputBuffer = interpreter.getOutputTensor(0).asReadOnlyBuffer().asFloatBuffer();
                // Copied into a buffer this call owns, then rewound to position 0 so readers start
                // at the first value.
                floatBuffer = FloatBuffer.allocate(outputBuffer.capacity());
                floatBuffer.put(outputBuffer);
                ((Buffer) floatBuffer).rewind();
            }

            ProcessingSuccess state = new ProcessingSuccess(floatBuffer);
            while (true) {
                AtomicState stateFlow = this.state;
                Object value_ = stateFlow.getValue();
                if (stateFlow.compareAndSet(value_, state)) {
                    return state;
                }
            }
        } catch (CancellationException e) {
            while (true) {
                AtomicState stateFlow = state;
                Object value_ = stateFlow.getValue();
                if (stateFlow.compareAndSet(value_, IdleState.INSTANCE)) {
                    break;
                }
            }
            throw e;
        } catch (Exception exception) {
            Logger logger = Logging.LOGGER;
            logger.tag(("AiBeautyYouthNnProcessor"));
            logger.error(exception, "Error during AiBeauty youth processing");
            ProcessingError errorState = new ProcessingError(new ErrorCode2("Error while ai beauty youth processing!", 0));
            while (true) {
                AtomicState stateFlow = state;
                Object value_ = stateFlow.getValue();
                if (stateFlow.compareAndSet(value_, errorState)) {
                    return errorState;
                }
            }
        }
    }
}
