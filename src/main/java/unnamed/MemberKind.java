/*
 * Four member kinds, each carrying a protobuf enum number from 0 to 3 in declaration order, which
 * getNumber reports.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.Internal;

public enum MemberKind implements Internal.EnumLite {
    DECLARATION(0),
    FAKE_OVERRIDE(1),
    DELEGATION(2),
    SYNTHESIZED(3);

    public final int number;

    @Override
    public final int getNumber() {
        return this.number;
    }

    private MemberKind(int number) {
        this.number = number;
    }
}
