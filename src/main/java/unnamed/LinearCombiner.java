/*
 * Render stage whose combine writes its first three arguments to the sink in order. One shared
 * INSTANCE is built with the values 3, 0 and 2, which go to the RenderStage constructor.
 */
package unnamed;

public final class LinearCombiner extends RenderStage {
    public static final LinearCombiner INSTANCE = new LinearCombiner(3, 0, 2);

    @Override // unnamed.RenderStage
    public final void combine(Context2 args, Sink2 out, Options uniforms, ActionDispatcher resources, Callback callback) {
        out.write(args.get(0), args.get(1), args.get(2));
    }

    public LinearCombiner(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
