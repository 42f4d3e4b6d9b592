/*
 * Converts model values to strings and back, in matched pairs. Lists and maps become comma-joined
 * text, keyed types map through their key or enum name, and date-times use the ISO local format.
 * Reverse lookups of keyed types fall back to a default constant for keys they do not know. Edit
 * types and date-times throw on bad input.
 */
package unnamed;

import com.telvivo.core_common.model.EditorToolTypeResolver;
import com.telvivo.m2.core_common.model.EditorToolTypes;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class TypeConverters {
    /**
     * Single shared instance; the class has no state.
     */
    public static final TypeConverters INSTANCE = new TypeConverters();

    public final String fromDetectionKeysMap(Map<String, String> map) {
        // Each entry is formatted by MultiCaseFunction(5), and the results are joined with commas.
        return CollectionsKt.p(map.entrySet(), ",", null, null, new MultiCaseFunction(5), 30);
    }

    public final String fromEditorToolTypes(List<EditorToolTypes> list) {
        return CollectionsKt.p(list, ",", null, null, new MultiCaseFunction(6), 30);
    }

    public final String fromGenderTypes(GenderType genderType) {
        return genderType.key;
    }

    public final String fromImageEditType(EditType editType) {
        return editType.name();
    }

    public final String fromImageSourceType(EditParams editParams) {
        return editParams.key;
    }

    public final String fromLocalDateTime(LocalDateTime localDateTime) {
        // Produces text in the same ISO local form that toLocalDateTime parses back.
        String format = localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        return format;
    }

    public final String fromRaceTypes(RaceType raceType) {
        return raceType.key;
    }

    // entries are stored as key=value pairs separated by commas
    public final Map<String, String> toDetectionKeysMap(String str) {
        String source = str;
        // Empty input returns an empty map rather than a map holding one empty key.
        if (source.length() <= 0) {
            source = null;
        }
        if (source != null) {
            List parts = StringsKt.Y(source, new String[]{","}, 0, 6);
            if (parts != null) {
                Iterable<String> iterable = parts;
                // Capacity is sized from the number of parts, with a floor of 16.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Map<String, String> result = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (String entry : iterable) {
                    // At most two pieces are kept, so a value may itself contain '='. An entry
                    // without '=' has no second piece, and reading index 1 throws. For a repeated
                    // key, the later entry overwrites the earlier one.
                    List keyValue = StringsKt.Y(entry, new String[]{"="}, 2, 2);
                    result.put((String) keyValue.get(0), (String) keyValue.get(1));
                }
                return result;
            }
        }
        return MapsKt.emptyMap();
    }

    public final List<EditorToolTypes> toEditorToolTypes(String str) {
        String source = str;
        // Empty input returns an empty list instead of trying to resolve one empty name.
        if (source.length() <= 0) {
            source = null;
        }
        if (source != null) {
            List parts = StringsKt.Y(source, new String[]{","}, 0, 6);
            if (parts != null) {
                Iterable<String> iterable = parts;
                ArrayList<EditorToolTypes> result = new ArrayList<>();
                for (String part : iterable) {
                    EditorToolTypes editorToolTypes = EditorToolTypeResolver.resolve(part);
                    // Parts for which resolve returns null are skipped, so the result can be
                    // shorter than the stored list.
                    if (editorToolTypes != null) {
                        result.add(editorToolTypes);
                    }
                }
                return result;
            }
        }
        return CollectionsKt.emptyList();
    }

    public final GenderType toGenderTypes(String str) {
        GenderType genderType = (GenderType) GenderType.byKey.get(str);
        if (genderType != null) {
            return genderType;
        }
        // Keys missing from the lookup map fall back to NONE instead of failing.
        return GenderType.NONE;
    }

    public final EditType toImageEditType(String str) {
        // Unlike the keyed lookups, an unknown name makes valueOf throw IllegalArgumentException.
        return EditType.valueOf(str);
    }

    public final EditParams toImageSourceType(String str) {
        EditParams editParams = (EditParams) EditParams.byKey.get(str);
        if (editParams != null) {
            return editParams;
        }
        // Keys missing from the lookup map fall back to UNDEFINED.
        return EditParams.UNDEFINED;
    }

    public final LocalDateTime toLocalDateTime(String str) {
        // Throws DateTimeParseException when the text is not in ISO local date-time form.
        LocalDateTime parse = LocalDateTime.parse(str);
        return parse;
    }

    public final RaceType toRaceTypes(String str) {
        RaceType raceType = (RaceType) RaceType.byKey.get(str);
        if (raceType != null) {
            return raceType;
        }
        // Keys missing from the lookup map fall back to NOT_DETECTED.
        return RaceType.NOT_DETECTED;
    }
}
