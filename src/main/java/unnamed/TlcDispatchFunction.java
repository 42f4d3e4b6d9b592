/*
 * A Compose Function1 that places the PlaceableNode it receives, using the ResultPair captured at
 * construction, with kind selecting the placement call. Kinds 0 to 4 call placeAt at offset (0,
 * 0), kinds 5 and 6 call placeRelative at (0, 0), and any other kind calls placeAtStart. Every
 * branch returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TlcDispatchFunction extends Lambda implements Function1 {
    /**
     * Values 0 to 6 choose between placeAt and placeRelative; any other value, including negative
     * ones, falls to placeAtStart.
     */
    public final int kind;
    public final ResultPair context;

    public TlcDispatchFunction(ResultPair resultPair, int n1) {
        super(1);
        this.kind = n1;
        this.context = resultPair;
    }

    @Override
    public final Object invoke(Object object) {
        Object object2;
        int n1 = this.kind;
        ResultPair resultPair = this.context;
        Unit unit = Unit.INSTANCE;
        switch (n1) {
            default: {
                object2 = (PlaceableNode)object;
                PlaceableNode.placeAtStart((PlaceableNode)object2, resultPair);
                return unit;
            }
            case 6: {
                object2 = (PlaceableNode)object;
                PlaceableNode.placeRelative((PlaceableNode)object2, resultPair, 0, 0);
                return unit;
            }
            case 5: {
                object2 = (PlaceableNode)object;
                // Only kind 5 null-checks the node, throwing NullPointerException before placing;
                // the other kinds pass the cast object on unchecked.
                object2.getClass();
                PlaceableNode.placeRelative((PlaceableNode)object2, resultPair, 0, 0);
                return unit;
            }
            case 4: {
                object2 = (PlaceableNode)object;
                PlaceableNode.placeAt((PlaceableNode)object2, resultPair, 0, 0);
                return unit;
            }
            case 3: {
                object2 = (PlaceableNode)object;
                PlaceableNode.placeAt((PlaceableNode)object2, resultPair, 0, 0);
                return unit;
            }
            case 2: {
                object2 = (PlaceableNode)object;
                PlaceableNode.placeAt((PlaceableNode)object2, resultPair, 0, 0);
                return unit;
            }
            case 1: {
                object2 = (PlaceableNode)object;
                PlaceableNode.placeAt((PlaceableNode)object2, resultPair, 0, 0);
                return unit;
            }
            // Case 0 has no body of its own and continues to the placeAt call after the switch.
            case 0: 
        }
        object2 = (PlaceableNode)object;
        PlaceableNode.placeAt((PlaceableNode)object2, resultPair, 0, 0);
        return unit;
    }
}
