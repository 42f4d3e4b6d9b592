/*
 * Singleton ToolGroupProvider that keeps no state of its own and answers every lookup from static
 * catalogs. Most calls read a lazy holder through getValue() and cast the result; a few return
 * static arrays directly. Most gender-dependent methods pick a variant through the GenderMapping
 * switch table, where case 1 selects the male set and anything else selects the default. The two
 * effect-pack methods instead branch on the raw ordinal and have three outcomes. getCategoryConfig
 * searches the config catalog and builds a fallback when nothing matches.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class DefaultRegistry implements ToolGroupProvider {
    public static final DefaultRegistry INSTANCE = new DefaultRegistry();

    @Override
    public final GroupItem[] getGroups() {
        return (GroupItem[]) ToolGroups.GROUPS.getValue();
    }

    @Override
    public final CategoryItem[] getCategories(GenderType genderType) {
        // Dereferences the argument, so a null gender fails here with NullPointerException before
        // the switch. The same call opens every method that takes an argument.
        genderType.getClass();
        // The table maps the enum ordinal to a case number. Only a gender mapped to 1 gets the
        // MALE array; every other gender falls through to DEFAULT.
        switch (GenderMapping.$EnumSwitchMapping$0[genderType.ordinal()]) {
            case 1:
                return CategoryItems.MALE;
            default:
                return CategoryItems.DEFAULT;
        }
    }

    @Override
    public final OptionItem[] getOptions(GenderType genderType) {
        genderType.getClass();
        switch (GenderMapping.$EnumSwitchMapping$0[genderType.ordinal()]) {
            case 1:
                return OptionItems.MALE;
            default:
                return OptionItems.DEFAULT;
        }
    }

    @Override
    public final EffectPack[] getEffectPacks(GenderType genderType) {
        genderType.getClass();
        // Uses the ordinal directly instead of the mapping table: 0 gives FIRST, 1 gives SECOND,
        // and any other ordinal gives OTHER.
        int iOrdinal = genderType.ordinal();
        if (iOrdinal == 0) {
            return (EffectPack[]) EffectPackSet.FIRST.getValue();
        }
        if (iOrdinal != 1) {
            return (EffectPack[]) EffectPackSet.OTHER.getValue();
        }
        return (EffectPack[]) EffectPackSet.SECOND.getValue();
    }

    @Override
    public final CategoryConfig getCategoryConfig(ToolCategory toolCategory) {
        Object obj;
        toolCategory.getClass();
        // Linear scan that keeps the first config whose category is identical (==) to the
        // argument. If the catalog holds duplicates for a category, the later ones are never
        // returned.
        CategoryConfig[] categoryConfigArr = (CategoryConfig[]) CategoryConfigs.ALL.getValue();
        int length = categoryConfigArr.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                obj = null;
                break;
            }
            obj = categoryConfigArr[i2];
            if (((CategoryConfig) obj).category == toolCategory) {
                break;
            }
            i2++;
        }
        CategoryConfig categoryConfig = (CategoryConfig) obj;
        // When nothing matches, a new config with category UNDEFINED is built on each call rather
        // than cached, so two calls return different objects.
        if (categoryConfig == null) {
            return new CategoryConfig(ToolCategory.UNDEFINED, new ColorValue(1, 100, 1), new ColorValue(1, 100, 100), new ColorValue(1, 100, 100), 30);
        }
        return categoryConfig;
    }

    @Override
    public final List getAllItems() {
        return (List) AllItems.ITEMS.getValue();
    }

    @Override
    public final StyleItem[] getStyleItems() {
        return (StyleItem[]) StyleItems.ALL.getValue();
    }

    @Override
    public final CachedFilter[] getFilters() {
        return (CachedFilter[]) FilterItems.ALL.getValue();
    }

    @Override
    public final BodyShapePreset[] getBodyShapes(GenderType genderType) {
        genderType.getClass();
        switch (GenderMapping.$EnumSwitchMapping$0[genderType.ordinal()]) {
            case 1:
                // Returns the static arrays from BodyShapePresets themselves, so each call hands
                // back the same array instance.
                return BodyShapePresets.malePresets;
            default:
                return BodyShapePresets.defaultPresets;
        }
    }

    @Override
    public final PanelItem[] getPanels(GenderType genderType) {
        genderType.getClass();
        switch (GenderMapping.$EnumSwitchMapping$0[genderType.ordinal()]) {
            case 1:
                return PanelItems.MALE;
            default:
                return PanelItems.DEFAULT;
        }
    }

    @Override
    public final EffectPack[] getSharedEffectPacks() {
        return (EffectPack[]) SharedDefaults2.sharedLazy.getValue();
    }

    @Override
    public final EffectPack[] getEffectPacksForGender(GenderType genderType) {
        genderType.getClass();
        // Same three-way ordinal split as getEffectPacks: 0 gives lipLazy, 1 gives eyeLazy, and
        // any other ordinal gives skinLazy.
        int iOrdinal = genderType.ordinal();
        if (iOrdinal == 0) {
            return (EffectPack[]) BeautyPresets.lipLazy.getValue();
        }
        if (iOrdinal != 1) {
            return (EffectPack[]) BeautyPresets.skinLazy.getValue();
        }
        return (EffectPack[]) BeautyPresets.eyeLazy.getValue();
    }

    @Override
    public final MakeupItem[] getMakeupItems(GenderType genderType) {
        genderType.getClass();
        switch (GenderMapping.$EnumSwitchMapping$0[genderType.ordinal()]) {
            case 1:
                return (MakeupItem[]) MakeupItems.MALE.getValue();
            default:
                return (MakeupItem[]) MakeupItems.DEFAULT.getValue();
        }
    }

    @Override
    public final ShapeItem[] getShapeItems() {
        return (ShapeItem[]) ShapeItems.ALL.getValue();
    }

    @Override
    public final EffectPack[] getDefaultEffectPacks() {
        return (EffectPack[]) ToolDefaults.originalTool.getValue();
    }

    @Override
    public final EffectPack[] getPresetPacks() {
        return (EffectPack[]) EffectPackCatalog.ITEMS.getValue();
    }

    @Override
    public final EffectPack[] getOverlayPacks() {
        return (EffectPack[]) OverlayItems.ITEMS.getValue();
    }

    @Override
    public final SkinEffect[] getSkinEffects() {
        // Read directly from a static field, without going through a lazy holder.
        return SkinEffectCatalog.SKIN_EFFECTS;
    }

    @Override
    public final EffectPack[] getFilterPacks() {
        return (EffectPack[]) FilterPackCatalog.ITEMS.getValue();
    }

    @Override
    public final BaseEntry[] getEntries() {
        return (BaseEntry[]) PresetPackCatalog.ITEMS.getValue();
    }

    @Override
    public final EffectPack[] getBadgeItems() {
        return (EffectPack[]) BadgeCatalog.ITEMS.getValue();
    }

    @Override
    public final CategoryTipItem getCategoryTip(ToolCategory toolCategory) {
        toolCategory.getClass();
        // Map.get yields null for a category with no tip entry, so callers can receive null here.
        return (CategoryTipItem) ((Map) CategoryTipMap.TIPS.getValue()).get(toolCategory);
    }
}
