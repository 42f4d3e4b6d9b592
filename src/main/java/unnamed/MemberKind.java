package unnamed;

/**
 * Each constant carries an explicit number, so getNumber does not depend on declaration order.
 */
public enum MemberKind implements NumberedEnum {
    DECLARATION(0),
    FAKE_OVERRIDE(1),
    DELEGATION(2),
    SYNTHESIZED(3);

    public final int number;

    @Override
    public final int getNumber() {
        return this.number;
    }

    private MemberKind(int i) {
        this.number = i;
    }
}
