/*
 * A render stage that draws nothing: its draw call only finishes the supplied options, and the
 * shared EMPTY instance stands for that no-op stage.
 */
package unnamed;

public final class EmptyDrawStep extends RenderStage {

    public static final EmptyDrawStep EMPTY = new EmptyDrawStep(0, 0, 3);

    @Override
    public final void draw(Context2 context, Sink2 sink, Options options,
        ActionDispatcher dispatcher, Callback callback) {
        options.finish();
    }

    public EmptyDrawStep(int first, int second, int third) {
        super(first, second, third);
    }
}
