/*
 * Three-argument function whose behavior is chosen by kind. Kind 0 measures through a state holder
 * and creates a sized surface. Any other kind opens and closes a fixed composer group and returns
 * the captured value as an AnimationSpec.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class SwitchingFunction3 extends LambdaBase implements Function3 {
  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    switch (kind) {
      case 0: {
        SizedSurfaceFactory sizedSurfaceFactory = (SizedSurfaceFactory) p1;
        StateHolder9 stateHolder = (StateHolder9) p2;
        ParamHolder IntKey = (ParamHolder) p3;
        // The measured pair supplies the surface width and height and is also wrapped with the
        // captured modifier holder.
        ResultPair pair = stateHolder.measure(IntKey.value);
        return SizedSurfaceFactory.createSurface(sizedSurfaceFactory, pair.width, pair.height, new TaggedLambda(4, pair, (ModifierHolder2) captured));
      }
      default: {
        StateEqualityChecker stateEqualityChecker = (StateEqualityChecker) p1;
        Composer composer = (Composer) p2;
        ((Number) p3).intValue();
        composer.startGroup(955869654);
        AnimationSpec spec = (AnimationSpec) captured;
        composer.endGroup();
        return spec;
      }
    }
  }

  public final int kind;
  public final Object captured;

  public SwitchingFunction3(Object captured, int kind) {
    super(3);
    this.kind = kind;
    this.captured = captured;
  }
}
