/*
 * Works as a Consumer that applies a ClassifierOptions value to a
 * HandGestureRecognizerGraphOptions builder that it captured earlier. Which of two static helpers
 * on GestureRecognizer.GestureRecognizerOptions receives the builder and the options is fixed by
 * the selector given at construction. The builder is not copied, so whatever the helper does to it
 * is visible to the code that owns that builder.
 */
package unnamed;

import com.google.mediapipe.tasks.components.processors.ClassifierOptions;
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizer;
import com.google.mediapipe.tasks.vision.gesturerecognizer.proto.HandGestureRecognizerGraphOptionsProto;

import java.util.function.Consumer;

public final class GestureOptionsSetter implements Consumer {
    public final int selector;
    public final HandGestureRecognizerGraphOptionsProto.HandGestureRecognizerGraphOptions.Builder optionsBuilder;

    public GestureOptionsSetter(HandGestureRecognizerGraphOptionsProto.HandGestureRecognizerGraphOptions.Builder builder, int selector) {
        this.selector = selector;
        this.optionsBuilder = builder;
    }

    /**
     * The argument must be a ClassifierOptions or the cast throws ClassCastException before the
     * builder is touched.
     */
    @Override
    public final void accept(Object obj) {
        int selector = this.selector;
        HandGestureRecognizerGraphOptionsProto.HandGestureRecognizerGraphOptions.Builder builder = this.optionsBuilder;
        ClassifierOptions options = (ClassifierOptions) obj;
        // Selector 0 calls e and any other value calls f, each with the same builder and options.
        switch (selector) {
            case 0:
                GestureRecognizer.GestureRecognizerOptions.e(builder, options);
                return;
            default:
                GestureRecognizer.GestureRecognizerOptions.f(builder, options);
                return;
        }
    }
}
