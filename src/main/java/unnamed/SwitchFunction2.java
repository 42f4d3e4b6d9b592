/*
 * Maps one input to one output by the operation that kind selects. The operations are a bit count,
 * turning a classification list proto into categories, a read-only list view, a static helper
 * call, or lower-casing. Any other kind upper-cases.
 */
package unnamed;

import com.google.mediapipe.formats.proto.ClassificationProto;
import com.google.mediapipe.tasks.components.containers.Category;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class SwitchFunction2 implements Function {
    public final int kind;

    public SwitchFunction2(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Counts set bits, so 6 (binary 110) gives 2.
                return Integer.valueOf(Integer.bitCount(((Integer) obj).intValue()));
            case 1:
                return Category.createListFromProto((ClassificationProto.ClassificationList) obj);
            case 2:
                return Collections.unmodifiableList((List) obj);
            case 3:
                return com.mbridge.msdk.config.dynamic.binddata.wrapper.a.b((String) obj);
            case 4:
                // Both case changes use the default locale.
                return ((String) obj).toLowerCase();
            default:
                return ((String) obj).toUpperCase();
        }
    }
}
