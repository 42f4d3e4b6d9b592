/*
 * Builds named analytics events and their parameter maps for AI errors, ad views, walkthrough
 * views, shop screens, editing starts and checkout steps. Each constructor picks the event name,
 * often from a kind code, and hands a map built by a private helper to the EventAction superclass
 * together with a trailing number or flags. Shop and checkout maps share one layout: a required
 * source, optional editor fields added only when present, and the in-app list. They differ in the
 * key used for the extra string and in the transform used to render tools.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.model.items.ShopData;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class AnalyticsEvent2 extends EventAction {
    /**
     * Event "ai_error"; the error text is shortened and the tool is included only for AI tool
     * types.
     */
    public AnalyticsEvent2(ToolCategory toolCategory, EditorToolTypes tool, String errorType) {
        super("ai_error", aiErrorMap(toolCategory, tool, errorType), 12);
    }

    /**
     * isInterstitial true reports "interstitial" and false "rewarded"; the map is copied into a
     * read-only map before being passed on.
     */
    public AnalyticsEvent2(String reward, boolean isInterstitial) {
        super("ad_view", MapsKt.toMap(adViewMap(reward, isInterstitial)), 4);
    }

    /**
     * The opened count is reported as screenNum and the walkthrough type by its analytics name.
     */
    public AnalyticsEvent2(int wtOpenedCount, WtType type) {
        super("wt_view", MapsKt.mapOf(wtViewPairs(wtOpenedCount, type)), 12);
    }

    /**
     * kind 12 names the event "ss_view" and any other kind "ss_cancel"; the same kind also picks
     * the tool transform inside shopMap.
     */
    public AnalyticsEvent2(ShopData shopData, String inApps, boolean from, int kind) {
        super(kind == 12 ? "ss_view" : "ss_cancel", shopMap(shopData, inApps, kind), true, from);
    }

    /**
     * mapOf keeps the pair order from startEditingPairs, which differs from this parameter order.
     */
    public AnalyticsEvent2(EditParams editParams, String dParam2, String dParam1, String detectedFaces, String imageFormat, String imageResolution, String dParam3, String albumName) {
        super("start_editing", MapsKt.mapOf(startEditingPairs(editParams, dParam2, dParam1, detectedFaces, imageFormat, imageResolution, dParam3, albumName)), 8);
    }

    /**
     * kind 2 gives "ss_checkout_start", 11 gives "ss_purchase", any other value
     * "ss_checkout_fail"; the fail string is reported as inAppId for the first two and as
     * checkout_fail_type otherwise.
     */
    public AnalyticsEvent2(ShopData shopData, String inApps, String fail, boolean from, int kind) {
        super(kind == 2 ? "ss_checkout_start" : kind == 11 ? "ss_purchase" : "ss_checkout_fail", checkoutMap(shopData, inApps, fail, kind), true, from);
    }

    public AnalyticsEvent2(String name, Map params, int i) {
        super(name, params, i);
    }

    /**
     * The map is mutable so that the tool key can be added conditionally.
     */
    private static Map aiErrorMap(ToolCategory toolCategory, EditorToolTypes tool, String errorType) {
        toolCategory.getClass();
        tool.getClass();
        errorType.getClass();
        Pair[] pairs = new Pair[2];
        String category = toolCategory.analyticsName;
        pairs[0] = new Pair<>("category", category);
        // The error text goes through TextUtil.truncate with 128 rather than being reported raw.
        String truncatedError = TextUtil.truncate(128, errorType);
        pairs[1] = new Pair<>("error_type", truncatedError);
        Map groupSubcategoriesMapMutable = MapsKt.mutableMapOf(pairs);
        // Non-AI tools leave the tool key out, so the map then holds only category and error_type.
        if (AiToolTypes.ALL.contains(tool)) {
            groupSubcategoriesMapMutable.put("tool", tool.analyticsName);
        }
        return groupSubcategoriesMapMutable;
    }

    /**
     * LinkedHashMap keeps ad_source before ad_type; reward must be non-null.
     */
    private static Map adViewMap(String reward, boolean from) {
        reward.getClass();
        Map map = new LinkedHashMap<>();
        map.put("ad_source", reward);
        map.put("ad_type", from ? "interstitial" : "rewarded");
        return map;
    }

    private static Pair[] wtViewPairs(int wtOpenedCount, WtType type) {
        Pair[] pairs = new Pair[2];
        // Boxed so the pair can carry the count as an Integer value.
        Integer count = wtOpenedCount;
        pairs[0] = new Pair<>("screenNum", count);
        String typeName = type.analyticsName;
        pairs[1] = new Pair<>("wtType", typeName);
        return pairs;
    }

    /**
     * Both branches build the same keys in the same order; they differ only in the JoinTransform
     * passed for the tools set, 4 for kind 12 and 2 otherwise.
     */
    private static Map shopMap(ShopData shopData, String inApps, int kind) {
        shopData.getClass();
        switch (kind) {
            case 12:
                {
                    // Only source and listInApps are always present; category, tag, tools and
                    // ssType are added only when non-null, and sub-categories only when the list
                    // is also non-empty.
                    Map map_ = new LinkedHashMap<>();
                    map_.put("source", shopData.source.analyticsName);
                    ToolCategory toolCategory = shopData.category;
                    if (toolCategory != null) {
                        map_.put("editorCategory", toolCategory.analyticsName);
                    }
                    String tag = shopData.tag;
                    if (tag != null) {
                        map_.put("editorTag", tag);
                    }
                    Set set = shopData.tools;
                    if (set != null) {
                        map_.put("editorTool", CollectionsKt.p((Iterable) set, ",", null, null, new JoinTransform(4), 30));
                    }
                    SsType ssType = shopData.ssType;
                    if (ssType != null) {
                        // The enum constant name is reported, so renaming a constant changes the
                        // logged value.
                        map_.put("ssType", ssType.name());
                    }
                    List subCategories = shopData.subCategories;
                    if (subCategories != null && !((Collection) subCategories).isEmpty()) {
                        map_.put("editorSubCategory", CollectionsKt.p((Iterable) subCategories, ",", null, null, null, 62));
                    }
                    map_.put("listInApps", inApps);
                    // Copied into a read-only map, so later changes to map_ do not reach the
                    // event.
                    return MapsKt.toMap(map_);
                }
            default:
                {
                    Map map_ = new LinkedHashMap<>();
                    map_.put("source", shopData.source.analyticsName);
                    ToolCategory toolCategory = shopData.category;
                    if (toolCategory != null) {
                        map_.put("editorCategory", toolCategory.analyticsName);
                    }
                    String tag = shopData.tag;
                    if (tag != null) {
                        map_.put("editorTag", tag);
                    }
                    Set set = shopData.tools;
                    if (set != null) {
                        map_.put("editorTool", CollectionsKt.p((Iterable) set, ",", null, null, new JoinTransform(2), 30));
                    }
                    SsType ssType = shopData.ssType;
                    if (ssType != null) {
                        map_.put("ssType", ssType.name());
                    }
                    List subCategories = shopData.subCategories;
                    if (subCategories != null && !((Collection) subCategories).isEmpty()) {
                        map_.put("editorSubCategory", CollectionsKt.p((Iterable) subCategories, ",", null, null, null, 62));
                    }
                    map_.put("listInApps", inApps);
                    return MapsKt.toMap(map_);
                }
        }
    }

    /**
     * Five arguments are null-checked directly and the remaining three through NullChecks.checkAll
     * before any pair is built.
     */
    private static Pair[] startEditingPairs(EditParams editParams, String dParam2, String dParam1, String detectedFaces, String imageFormat, String imageResolution, String dParam3, String albumName) {
        editParams.getClass();
        dParam2.getClass();
        dParam1.getClass();
        detectedFaces.getClass();
        imageFormat.getClass();
        NullChecks.checkAll(imageResolution, dParam3, albumName);
        Pair[] pairs = new Pair[8];
        String source = editParams.analyticsName;
        // Pair order sets key order in the resulting map: d_param3 comes third and
        // imageResolutionStart before imageFormatStart, unlike the parameter list.
        pairs[0] = new Pair<>("source", source);
        pairs[1] = new Pair<>("d_param2", dParam2);
        pairs[2] = new Pair<>("d_param1", dParam1);
        pairs[3] = new Pair<>("d_param3", dParam3);
        pairs[4] = new Pair<>("detectedFaces", detectedFaces);
        pairs[5] = new Pair<>("imageResolutionStart", imageResolution);
        pairs[6] = new Pair<>("imageFormatStart", imageFormat);
        pairs[7] = new Pair<>("albumName", albumName);
        return pairs;
    }

    /**
     * The three branches share the shop layout and differ in where the fail string goes and which
     * transform renders the tools: kind 2 puts inAppId right after editorTool and uses
     * StringTransform(23), kind 11 appends inAppId after listInApps with JoinTransform(3), and
     * others append checkout_fail_type with StringTransform(22).
     */
    private static Map checkoutMap(ShopData shopData, String inApps, String fail, int kind) {
        shopData.getClass();
        switch (kind) {
            case 2:
                {
                    // Kinds 2 and 11 require a non-null fail string; the default branch stores it
                    // without a check.
                    fail.getClass();
                    Map map_ = new LinkedHashMap<>();
                    map_.put("source", shopData.source.analyticsName);
                    ToolCategory toolCategory = shopData.category;
                    if (toolCategory != null) {
                        map_.put("editorCategory", toolCategory.analyticsName);
                    }
                    String tag = shopData.tag;
                    if (tag != null) {
                        map_.put("editorTag", tag);
                    }
                    Set set = shopData.tools;
                    if (set != null) {
                        map_.put("editorTool", CollectionsKt.p((Iterable) set, ",", null, null, new StringTransform(23), 30));
                    }
                    // Placed before ssType and listInApps, so shop data with only a source yields
                    // the keys source, inAppId, listInApps in that order.
                    map_.put("inAppId", fail);
                    SsType ssType = shopData.ssType;
                    if (ssType != null) {
                        map_.put("ssType", ssType.name());
                    }
                    List subCategories = shopData.subCategories;
                    if (subCategories != null && !((Collection) subCategories).isEmpty()) {
                        map_.put("editorSubCategory", CollectionsKt.p((Iterable) subCategories, ",", null, null, null, 62));
                    }
                    map_.put("listInApps", inApps);
                    return MapsKt.toMap(map_);
                }
            case 11:
                {
                    fail.getClass();
                    Map map_ = new LinkedHashMap<>();
                    map_.put("source", shopData.source.analyticsName);
                    ToolCategory toolCategory = shopData.category;
                    if (toolCategory != null) {
                        map_.put("editorCategory", toolCategory.analyticsName);
                    }
                    String tag = shopData.tag;
                    if (tag != null) {
                        map_.put("editorTag", tag);
                    }
                    Set set = shopData.tools;
                    if (set != null) {
                        map_.put("editorTool", CollectionsKt.p((Iterable) set, ",", null, null, new JoinTransform(3), 30));
                    }
                    SsType ssType = shopData.ssType;
                    if (ssType != null) {
                        map_.put("ssType", ssType.name());
                    }
                    List subCategories = shopData.subCategories;
                    if (subCategories != null && !((Collection) subCategories).isEmpty()) {
                        map_.put("editorSubCategory", CollectionsKt.p((Iterable) subCategories, ",", null, null, null, 62));
                    }
                    map_.put("listInApps", inApps);
                    // Here inAppId is the last key, after listInApps.
                    map_.put("inAppId", fail);
                    return MapsKt.toMap(map_);
                }
            default:
                {
                    Map map_ = new LinkedHashMap<>();
                    map_.put("source", shopData.source.analyticsName);
                    ToolCategory toolCategory = shopData.category;
                    if (toolCategory != null) {
                        map_.put("editorCategory", toolCategory.analyticsName);
                    }
                    String tag = shopData.tag;
                    if (tag != null) {
                        map_.put("editorTag", tag);
                    }
                    Set set = shopData.tools;
                    if (set != null) {
                        map_.put("editorTool", CollectionsKt.p((Iterable) set, ",", null, null, new StringTransform(22), 30));
                    }
                    SsType ssType = shopData.ssType;
                    if (ssType != null) {
                        map_.put("ssType", ssType.name());
                    }
                    List subCategories = shopData.subCategories;
                    if (subCategories != null && !((Collection) subCategories).isEmpty()) {
                        map_.put("editorSubCategory", CollectionsKt.p((Iterable) subCategories, ",", null, null, null, 62));
                    }
                    map_.put("listInApps", inApps);
                    // With only source set, this branch yields the keys source, listInApps,
                    // checkout_fail_type in that order.
                    map_.put("checkout_fail_type", fail);
                    return MapsKt.toMap(map_);
                }
        }
    }
}
