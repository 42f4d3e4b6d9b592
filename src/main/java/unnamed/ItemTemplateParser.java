/*
 * Converts layout items to and from JSON by their "type" key, handing each of seventeen built-in
 * kinds to its own parser held in a DivComponents environment. Deserializing wraps the parser's
 * result in the matching LayoutItem subclass. Serializing unwraps an item's value and passes it to
 * that same kind's parser, so both directions pair one item class with one parser and one type
 * name. Type names outside the built-in set are resolved through the context's templates and the
 * environment's action resolver.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemTemplateParser
    implements Parser {
    /**
     * Supplies every per-kind parser and the action resolver. Each is fetched with getValue() at
     * the moment of use, not when this object is built.
     */
    public final DivComponents environment;

    public ItemTemplateParser(DivComponents divComponents) {
        this.environment = divComponents;
    }



    /**
     * Picks the parser by testing the item's runtime class in a fixed order and returns that
     * parser's JSON for the wrapped value field. For example, a TextItem goes to textParser with
     * its value.
     */
    public final JSONObject serializeItem(ParsingContext context, LayoutItem item) {
        boolean isImage = item instanceof ImageItem;
        DivComponents environment = this.environment;
        if (isImage) {
            return ((ImageItemParser) environment.imageParser.getValue()).toJson(context, ((ImageItem) item).value);
        }
        if (item instanceof GifItem) {
            return ((GifItemParser) environment.gifParser.getValue()).toJson(context, ((GifItem) item).value);
        }
        if (item instanceof TextItem) {
            return ((TextItemParser) environment.textParser.getValue()).toJson(context, ((TextItem) item).value);
        }
        if (item instanceof SeparatorItem) {
            return ((SeparatorItemParser) environment.separatorParser.getValue()).toJson(context, ((SeparatorItem) item).value);
        }
        if (item instanceof ContainerItem) {
            return ((ContainerItemParser) environment.containerParser.getValue()).toJson(context, ((ContainerItem) item).value);
        }
        if (item instanceof GridItem) {
            return ((GridItemParser) environment.gridParser.getValue()).toJson(context, ((GridItem) item).value);
        }
        if (item instanceof GalleryItem) {
            return ((GalleryItemParser) environment.galleryParser.getValue()).toJson(context, ((GalleryItem) item).value);
        }
        if (item instanceof PagerItem) {
            return ((PagerItemParser) environment.pagerParser.getValue()).toJson(context, ((PagerItem) item).value);
        }
        if (item instanceof TabsItem) {
            return ((TabsItemParser) environment.tabsParser.getValue()).toJson(context, ((TabsItem) item).value);
        }
        if (item instanceof StateItem) {
            return ((StateItemParser) environment.stateParser.getValue()).toJson(context, ((StateItem) item).value);
        }
        if (item instanceof CustomItem) {
            return ((CustomItemParser) environment.customParser.getValue()).toJson(context, ((CustomItem) item).value);
        }
        if (item instanceof IndicatorItem) {
            return ((IndicatorItemParser) environment.indicatorParser.getValue()).toJson(context, ((IndicatorItem) item).value);
        }
        if (item instanceof SliderItem) {
            return ((SliderItemParser) environment.sliderParser.getValue()).toJson(context, ((SliderItem) item).value);
        }
        if (item instanceof SwitchItem) {
            return ((SwitchItemParser) environment.switchParser.getValue()).toJson(context, ((SwitchItem) item).value);
        }
        if (item instanceof InputItem) {
            return ((InputItemParser) environment.inputParser.getValue()).toJson(context, ((InputItem) item).value);
        }
        if (item instanceof SelectItem) {
            return ((SelectItemParser) environment.selectParser.getValue()).toJson(context, ((SelectItem) item).value);
        }
        if (item instanceof VideoItem) {
            return ((VideoItemParser) environment.videoParser.getValue()).toJson(context, ((VideoItem) item).value);
        }
        // Reached only when the item is none of the seventeen checked classes; null is returned if
        // noWhenBranchMatched returns normally.
        Logger5.noWhenBranchMatched();
        return null;
    }

    /**
     * Reads the type string and builds a built-in item when it names one of the seventeen kinds.
     * For any other name it falls back to a template registered under that name.
     */
    @Override
    public final Object deserialize(ParsingContext context, Object data) throws JSONException {
        // Data must be a JSONObject; the cast fails for any other class.
        JSONObject jsonData = (JSONObject) data;
        String type = JsonPropertyParser.readString(context, jsonData, "type");
        // The switch compares String.hashCode() values first, and equals() then confirms the exact
        // text, because different strings can share a hash. For example, "text" hashes to 116*31^3
        // + 101*31^2 + 120*31 + 116 = 3556653, which matches its case.
        int hashCode = type.hashCode();
        DivComponents environment = this.environment;
        switch (hashCode) {
            case -1349088399:
                // A matching hash with different text breaks out of the switch to the template
                // lookup instead of returning.
                if (!type.equals("custom")) break;
                return new CustomItem(((CustomItemParser) environment.customParser.getValue()).fromJson(context, jsonData));
            case -906021636:
                if (!type.equals("select")) break;
                return new SelectItem(((SelectItemParser) environment.selectParser.getValue()).fromJson(context, jsonData));
            case -899647263:
                if (!type.equals("slider")) break;
                return new SliderItem(((SliderItemParser) environment.sliderParser.getValue()).fromJson(context, jsonData));
            case -889473228:
                if (!type.equals("switch")) break;
                return new SwitchItem(((SwitchItemParser) environment.switchParser.getValue()).fromJson(context, jsonData));
            case -711999985:
                if (!type.equals("indicator")) break;
                return new IndicatorItem(((IndicatorItemParser) environment.indicatorParser.getValue()).fromJson(context, jsonData));
            case -410956671:
                if (!type.equals("container")) break;
                return new ContainerItem(((ContainerItemParser) environment.containerParser.getValue()).fromJson(context, jsonData));
            case -196315310:
                if (!type.equals("gallery")) break;
                return new GalleryItem(((GalleryItemParser) environment.galleryParser.getValue()).fromJson(context, jsonData));
            case 102340:
                if (!type.equals("gif")) break;
                return new GifItem(((GifItemParser) environment.gifParser.getValue()).fromJson(context, jsonData));
            case 3181382:
                if (!type.equals("grid")) break;
                return new GridItem(((GridItemParser) environment.gridParser.getValue()).fromJson(context, jsonData));
            case 3552126:
                if (!type.equals("tabs")) break;
                return new TabsItem(((TabsItemParser) environment.tabsParser.getValue()).fromJson(context, jsonData));
            case 3556653:
                if (!type.equals("text")) break;
                return new TextItem(((TextItemParser) environment.textParser.getValue()).fromJson(context, jsonData));
            case 100313435:
                if (!type.equals("image")) break;
                return new ImageItem(((ImageItemParser) environment.imageParser.getValue()).fromJson(context, jsonData));
            case 100358090:
                if (!type.equals("input")) break;
                return new InputItem(((InputItemParser) environment.inputParser.getValue()).fromJson(context, jsonData));
            case 106426307:
                if (!type.equals("pager")) break;
                return new PagerItem(((PagerItemParser) environment.pagerParser.getValue()).fromJson(context, jsonData));
            case 109757585:
                if (!type.equals("state")) break;
                return new StateItem(((StateItemParser) environment.stateParser.getValue()).fromJson(context, jsonData));
            case 112202875:
                if (!type.equals("video")) break;
                return new VideoItem(((VideoItemParser) environment.videoParser.getValue()).fromJson(context, jsonData));
            case 1732829925:
                if (!type.equals("separator")) break;
                return new SeparatorItem(((SeparatorItemParser) environment.separatorParser.getValue()).fromJson(context, jsonData));
        }
        // Every type that is not a built-in name ends here and is looked up among the context's
        // templates under that name.
        EntityTemplate entity = context.getTemplates().getOrThrow(type, jsonData);
        DelegateBase delegateBase = null;
        if (entity instanceof DelegateBase) {
            delegateBase = (DelegateBase) entity;
        }
        // A template that is found but is not a DelegateBase is reported as a type mismatch on the
        // "type" key.
        if (delegateBase == null) {
            throw ParsingExceptionKt.typeMismatch(jsonData, "type", type);
        }
        // The resolver receives both the template and the raw JSON to build the result.
        return ((ActionResolver) environment.actionResolver.getValue()).resolveAction(context, delegateBase, jsonData);
    }

    /**
     * Casts to LayoutItem, so a non-null value of any other class fails with ClassCastException.
     */
    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return serializeItem(context, (LayoutItem) value);
    }
}
