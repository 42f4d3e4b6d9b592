/*
 * BaseDivValue holding one TemplateValue that is fixed at construction.
 */
package unnamed;

public final class TemplateWrapper extends BaseDivValue {
    public final TemplateValue source;

    public TemplateWrapper(TemplateValue source) {
        this.source = source;
    }
}
