/*
 * Converts div element JSON into typed DivElement wrappers and back, with one branch per element
 * kind. deserializeElement reads the "type" property and lets a registered template override it.
 * It then hands the object and the template's value to that kind's parser from components and
 * wraps the result. serializeElement goes the other way: it picks the kind by class test and calls
 * that parser's write. The Parser overrides only cast their arguments and call these two methods,
 * and components is the only state shared by both directions.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.serialization.Parser;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class DivTypeParser implements Parser {
    /**
     * Holds one entry per element kind; each entry is unwrapped through getValue only inside the
     * branch that needs it, so one call touches a single kind's parser.
     */
    public final ParserComponents components;

    public DivTypeParser(ParserComponents components) {
        this.components = components;
    }

    /**
     * Returns the wrapped element for data, or throws a type mismatch naming the "type" value when
     * neither a template nor a built-in kind matches. The same string is tried first as a template
     * key and then as a kind name.
     */
    public final DivElement deserializeElement(ParsingContext parsingContext, JSONObject data) throws JSONException {
        // The raw "type" value doubles as a template key, for example "my_card", and as a kind
        // name such as "text".
        String readString = JsonPropertyParser.readString(parsingContext, data, "type");
        // A missing key, or an entry that is not a DivElement, leaves divTemplate null, and the
        // raw string is then used as the kind name.
        EntityTemplate template = parsingContext.getTemplates().get(readString);
        DivElement divTemplate;
        if (template instanceof DivElement) {
            divTemplate = (DivElement) template;
        } else {
            divTemplate = null;
        }
        // A matching template decides the type name.
        if (divTemplate != null) {
            // Example: a registry entry "my_card" holding a TextElement makes {"type":"my_card"}
            // parse as "text", with that template's value as the parent template.
            if (divTemplate instanceof ImageElement) {
                readString = "image";
            } else if (divTemplate instanceof GifElement) {
                readString = "gif";
            } else if (divTemplate instanceof TextElement) {
                readString = "text";
            } else if (divTemplate instanceof SeparatorElement) {
                readString = "separator";
            } else if (divTemplate instanceof ContainerElement) {
                readString = "container";
            } else if (divTemplate instanceof GridElement) {
                readString = "grid";
            } else if (divTemplate instanceof GalleryElement) {
                readString = "gallery";
            } else if (divTemplate instanceof PagerElement) {
                readString = "pager";
            } else if (divTemplate instanceof TabsElement) {
                readString = "tabs";
            } else if (divTemplate instanceof StateElement) {
                readString = "state";
            } else if (divTemplate instanceof CustomElement) {
                readString = "custom";
            } else if (divTemplate instanceof IndicatorElement) {
                readString = "indicator";
            } else if (divTemplate instanceof SliderElement) {
                readString = "slider";
            } else if (divTemplate instanceof SwitchElement) {
                readString = "switch";
            } else if (divTemplate instanceof InputElement) {
                readString = "input";
            } else if (divTemplate instanceof SelectElement) {
                readString = "select";
            } else {
                // A DivElement of none of the listed kinds goes to Exceptions.noWhenBranchMatched,
                // and null is returned if that call comes back.
                if (!(divTemplate instanceof VideoElement)) {
                    Exceptions.noWhenBranchMatched();
                    return null;
                }
                readString = "video";
            }
        }
        // Each case constant is String.hashCode of the literal checked inside it; the equals test
        // keeps a different string with the same hash out of that branch, and such a string falls
        // through to the throw below.
        int hashCode = readString.hashCode();
        // Because readString was rewritten from the template's own class, the cast of
        // divTemplate.value() in each branch matches that branch's template type; without a
        // template, the parser gets null as its parent template.
        ParserComponents components = this.components;
        switch (hashCode) {
            case -1349088399:
                if (readString.equals("custom")) {
                    // Example: {"type":"custom"} with no registered template calls the custom
                    // parser with a null template and wraps the result in a CustomElement.
                    return new CustomElement(((CustomParser) components.customParser.getValue()).parse(parsingContext, (CustomTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case -906021636:
                if (readString.equals("select")) {
                    return new SelectElement(((SelectParser) components.selectParser.getValue()).parse(parsingContext, (SelectTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case -899647263:
                if (readString.equals("slider")) {
                    return new SliderElement(((SliderParser) components.sliderParser.getValue()).parse(parsingContext, (SliderTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case -889473228:
                if (readString.equals("switch")) {
                    return new SwitchElement(((SwitchParser) components.switchParser.getValue()).parse(parsingContext, (SwitchTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case -711999985:
                if (readString.equals("indicator")) {
                    return new IndicatorElement(((IndicatorParser) components.indicatorParser.getValue()).parse(parsingContext, (IndicatorTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case -410956671:
                if (readString.equals("container")) {
                    return new ContainerElement(((ContainerParser) components.containerParser.getValue()).parse(parsingContext, (ContainerTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case -196315310:
                if (readString.equals("gallery")) {
                    return new GalleryElement(((GalleryParser) components.galleryParser.getValue()).parse(parsingContext, (GalleryTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case 102340:
                if (readString.equals("gif")) {
                    return new GifElement(((GifParser) components.gifParser.getValue()).parse(parsingContext, (GifTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case 3181382:
                if (readString.equals("grid")) {
                    return new GridElement(((GridParser) components.gridParser.getValue()).parse(parsingContext, (GridTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case 3552126:
                if (readString.equals("tabs")) {
                    return new TabsElement(((TabsParser) components.tabsParser.getValue()).parse(parsingContext, (TabsTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case 3556653:
                if (readString.equals("text")) {
                    return new TextElement(((TextParser) components.textParser.getValue()).parse(parsingContext, (TextTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case 100313435:
                if (readString.equals("image")) {
                    return new ImageElement(((ImageParser) components.imageParser.getValue()).parse(parsingContext, (ImageTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case 100358090:
                if (readString.equals("input")) {
                    return new InputElement(((InputParser) components.inputParser.getValue()).parse(parsingContext, (InputTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case 106426307:
                if (readString.equals("pager")) {
                    return new PagerElement(((PagerParser) components.pagerParser.getValue()).parse(parsingContext, (PagerTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case 109757585:
                if (readString.equals("state")) {
                    return new StateElement(((StateParser) components.stateParser.getValue()).parse(parsingContext, (StateTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case 112202875:
                if (readString.equals("video")) {
                    return new VideoElement(((VideoParser) components.videoParser.getValue()).parse(parsingContext, (VideoTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            case 1732829925:
                if (readString.equals("separator")) {
                    return new SeparatorElement(((SeparatorParser) components.separatorParser.getValue()).parse(parsingContext, (SeparatorTemplate) (divTemplate != null ? divTemplate.value() : null), data));
                }
                break;
            default:
                break;
        }
        // Reached for any type string outside the seventeen kinds, such as "button", or "Text"
        // because matching is case-sensitive; typeMismatch builds the exception from data, the key
        // and the offending value.
        throw ParsingExceptionKt.typeMismatch(data, "type", readString);
    }

    /**
     * Inverse of deserializeElement: it tests the wrapper class in the same order as the template
     * chain and returns the JSON written by that kind's parser from the wrapped value, with no
     * template lookup.
     */
    public final JSONObject serializeElement(ParsingContext parsingContext, DivElement value) {
        boolean isImage = value instanceof ImageElement;
        ParserComponents components = this.components;
        if (isImage) {
            return ((ImageParser) components.imageParser.getValue()).write(parsingContext, ((ImageElement) value).value);
        }
        if (value instanceof GifElement) {
            return ((GifParser) components.gifParser.getValue()).write(parsingContext, ((GifElement) value).value);
        }
        if (value instanceof TextElement) {
            return ((TextParser) components.textParser.getValue()).write(parsingContext, ((TextElement) value).value);
        }
        if (value instanceof SeparatorElement) {
            return ((SeparatorParser) components.separatorParser.getValue()).write(parsingContext, ((SeparatorElement) value).value);
        }
        if (value instanceof ContainerElement) {
            return ((ContainerParser) components.containerParser.getValue()).write(parsingContext, ((ContainerElement) value).value);
        }
        if (value instanceof GridElement) {
            return ((GridParser) components.gridParser.getValue()).write(parsingContext, ((GridElement) value).value);
        }
        if (value instanceof GalleryElement) {
            return ((GalleryParser) components.galleryParser.getValue()).write(parsingContext, ((GalleryElement) value).value);
        }
        if (value instanceof PagerElement) {
            return ((PagerParser) components.pagerParser.getValue()).write(parsingContext, ((PagerElement) value).value);
        }
        if (value instanceof TabsElement) {
            return ((TabsParser) components.tabsParser.getValue()).write(parsingContext, ((TabsElement) value).value);
        }
        if (value instanceof StateElement) {
            return ((StateParser) components.stateParser.getValue()).write(parsingContext, ((StateElement) value).value);
        }
        if (value instanceof CustomElement) {
            return ((CustomParser) components.customParser.getValue()).write(parsingContext, ((CustomElement) value).value);
        }
        if (value instanceof IndicatorElement) {
            return ((IndicatorParser) components.indicatorParser.getValue()).write(parsingContext, ((IndicatorElement) value).value);
        }
        if (value instanceof SliderElement) {
            return ((SliderParser) components.sliderParser.getValue()).write(parsingContext, ((SliderElement) value).value);
        }
        if (value instanceof SwitchElement) {
            return ((SwitchParser) components.switchParser.getValue()).write(parsingContext, ((SwitchElement) value).value);
        }
        if (value instanceof InputElement) {
            return ((InputParser) components.inputParser.getValue()).write(parsingContext, ((InputElement) value).value);
        }
        if (value instanceof SelectElement) {
            return ((SelectParser) components.selectParser.getValue()).write(parsingContext, ((SelectElement) value).value);
        }
        if (value instanceof VideoElement) {
            return ((VideoParser) components.videoParser.getValue()).write(parsingContext, ((VideoElement) value).value);
        }
        // Only a DivElement subclass outside the seventeen tested wrappers gets here.
        Exceptions.noWhenBranchMatched();
        return null;
    }

    @Override // com.yandex.div.serialization.Parser
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        // obj must be a JSONObject; any other type fails the cast with a ClassCastException before
        // parsing starts.
        return deserializeElement(parsingContext, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Parser
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // obj must be a DivElement; any other type fails the cast with a ClassCastException.
        return serializeElement(parsingContext, (DivElement) obj);
    }
}
