/*
 * Abstract AttributeDefinition subtype that passes its int argument unchanged to the superclass
 * constructor.
 */
package unnamed;

public abstract class AttributeBase extends AttributeDefinition {
    public AttributeBase(int i2) {
        super(i2);
    }
}
