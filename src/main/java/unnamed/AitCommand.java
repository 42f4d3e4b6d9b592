/*
 * Holds an integer control code and a URL as a command, and renders them in the form
 * "Ait(controlCode=…,url=…)" for logging.
 */
package unnamed;

public final class AitCommand implements ControlCommand {
    public final int controlCode;
    public final String url;

    public AitCommand(int i, String url) {
        this.controlCode = i;
        this.url = url;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url=");
        return ParamUtils.appendTwoStrings(this.url, ")", builder);
    }
}
