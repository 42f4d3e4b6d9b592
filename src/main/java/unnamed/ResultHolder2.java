/*
 * AbstractContent subtype carrying a single final ResultData reference.
 */
package unnamed;

public final class ResultHolder2 extends AbstractContent {
    public final ResultData result;

    public ResultHolder2(ResultData result) {
        this.result = result;
    }
}
