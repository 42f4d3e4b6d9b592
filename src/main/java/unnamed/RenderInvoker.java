/*
 * Two-argument function that, when invoked with a composer, passes the stored source, timestamp
 * and scale to DoubleDefaults.apply together with a value from BindUtils.resolveDimen, and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderInvoker implements Function2 {

  public final Modifier2 source;
  public final long timestamp;
  public final float scale;

  public RenderInvoker(Modifier2 source, long timestamp, float scale, int boxIndex) {
    this.source = source;
    this.timestamp = timestamp;
    this.scale = scale;
  }

  @Override
  public final Object invoke(Object composerArg, Object changed) {
    ComposerHandle composer = (ComposerHandle) composerArg;
    ((Integer) changed).intValue();
    int $dirty = BindUtils.resolveDimen(433);
    DoubleDefaults
        .apply(source, timestamp, scale, composer, $dirty);
    return Unit.INSTANCE;
  }
}
