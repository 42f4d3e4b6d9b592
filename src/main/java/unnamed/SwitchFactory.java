/*
 * Zero-argument function that creates one object chosen by a fixed index and passes the shared
 * DivComponents into it. Nothing is cached: every invoke call builds a new instance. Indexes 0 to
 * 28 each select a specific class, and any other value, including a negative one, falls to the
 * default.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SwitchFactory extends LambdaBase implements Function0 {
    /**
     * Fixed at construction; it chooses the branch in every invoke call.
     */
    public final int index;
    public final DivComponents components;

    public SwitchFactory(DivComponents divComponents, int i) {
        super(0);
        this.index = i;
        this.components = divComponents;
    }

    @Override
    public final Object invoke() {
        // Example: index 12 returns a new DivParser, and index 40 or -1 returns a
        // DivIndicatorItemPlacementFactory.
        switch (this.index) {
            case 0:
                return new DivPagerIndicatorFactory(this.components);
            case 1:
                return new DivPagerIndicatorViewFactory(this.components);
            case 2:
                return new DivPagerIndicatorDefaultAnimationFactory(this.components);
            case 3:
                return new DivPatchFactory(this.components);
            case 4:
                return new DivPatchViewFactory(this.components);
            case 5:
                // IndexedComponentFactory appears five times, told apart only by its second
                // argument: 7, 8, 9, 10 and 11 for indexes 5, 14, 17, 23 and 26.
                return new IndexedComponentFactory(this.components, 7);
            case 6:
                return new DivTabsLayoutFactory(this.components);
            case 7:
                return new DivTabsSelectedTabColorSetterFactory(this.components);
            case 8:
                return new DivTabsSelectionListenerFactory(this.components);
            case 9:
                return new DivTabsSelectedTabHolderFactory(this.components);
            case 10:
                return new DivTabsSelectedTabPaddingSetterFactory(this.components);
            case 11:
                return new DivTabsSelectedTabOffsetSetterFactory(this.components);
            case 12:
                return new DivParser(this.components);
            case 13:
                return new DivTabsItemLoaderFactory(this.components);
            case 14:
                return new IndexedComponentFactory(this.components, 8);
            case 15:
                return new DivTextFactory(this.components);
            case 16:
                return new DivTextViewFactory(this.components);
            case 17:
                return new IndexedComponentFactory(this.components, 9);
            case 18:
                return new DivTextRangeFactory(this.components);
            case 19:
                return new DivTextRangesRegistryFactory(this.components);
            case 20:
                return new DiagnosticEmitterFactory(this.components);
            case 21:
                return new DivTextAdaptiveMaxLinesContainerFactory(this.components);
            case 22:
                return new ErrorCollectorAdapterFactory(this.components);
            case 23:
                return new IndexedComponentFactory(this.components, 10);
            case 24:
                return new DivTextQualityAutosizeControllerFactory(this.components);
            case 25:
                return new ErrorCollectorAdditionContributorFactory(this.components);
            case 26:
                return new IndexedComponentFactory(this.components, 11);
            case 27:
                return new DivVisibilityActionImplFactory(this.components);
            case 28:
                return new DivVisibilityActionListenerFactory(this.components);
            // Catches every index outside 0 to 28, so no index throws.
            default:
                return new DivIndicatorItemPlacementFactory(this.components);
        }
    }
}
