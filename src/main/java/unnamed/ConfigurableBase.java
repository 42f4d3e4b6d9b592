/*
 * Abstract message builder whose defaultStyle starts as UnknownFieldSet.EMPTY. Subclasses must
 * supply withOptions.
 */
package unnamed;

public abstract class ConfigurableBase extends MessageLiteBuilder {
    public UnknownFieldSet defaultStyle;

    public abstract ConfigurableBase withOptions(GeneratedMessageLite options);

    public ConfigurableBase() {
        defaultStyle = UnknownFieldSet.EMPTY;
    }
}
