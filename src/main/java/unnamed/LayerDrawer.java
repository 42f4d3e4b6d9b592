/*
 * Draws a list of layers into a PlaceableNode scope, pairing each ResultPair in layers with the
 * params entry at the same index.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayerDrawer implements Function1 {

    public final ResultPair[] layers;
    public final List params;
    public final SizedSurfaceFactory layoutDirectionSource;
    public final Holder2 startInsets;
    public final Holder2 endInsets;
    public final LayerStyle style;

    public LayerDrawer(ResultPair[] layerResults, List params, SizedSurfaceFactory layoutDirectionSource, Holder2 startInsets, Holder2 endInsets, LayerStyle style) {
        this.layers = layerResults;
        this.params = params;
        this.layoutDirectionSource = layoutDirectionSource;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.style = style;
    }

    /**
     * params must have at least as many entries as layers, or get throws
     * IndexOutOfBoundsException; layout direction, insets and style are read anew for every layer,
     * so each call sees their current values.
     */
    public final Object invoke(Object scope) {
        PlaceableNode layerScope = (PlaceableNode) scope;
        ResultPair[] results = this.layers;
        int index = 0;
        for (ResultPair result : results) {
            StateHolder9 param = (StateHolder9) this.params.get(index);
            TextStyleProvider.drawLayer(layerScope, result, param, this.layoutDirectionSource.getLayoutDirection(), this.startInsets.value, this.endInsets.value, this.style.value);
            index++;
        }
        return Unit.INSTANCE;
    }
}
