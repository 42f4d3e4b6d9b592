/*
 * A StateResult that carries a single final ResultValue.
 */
package unnamed;

public final class ResultWrapper extends StateResult {
    public final ResultValue value;

    public ResultWrapper(ResultValue value) {
        this.value = value;
    }
}
