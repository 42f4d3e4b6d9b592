/*
 * Property descriptor that also provides a setter, which is built from a Renderer holding this
 * descriptor and kept in a kotlin Lazy. The two copy methods build an identical fresh descriptor
 * with the same container and name but new annotations, so each copy builds its own setter rather
 * than sharing the original's.
 */
package unnamed;

import kotlin.Lazy;

public final class SetterPropertyDescriptor extends PropertyDescriptorBase implements PropertyWithSetter {

    public final Lazy setterLazy;
    public SetterPropertyDescriptor(ContainingDeclaration containingDeclaration, NameSpec name, Annotations annotations) {
        super(containingDeclaration, name, annotations);
        this.setterLazy = LazyFactory2.createWithMode(LazyMode.PUBLICATION, new Renderer(this, 13));
    }

    @Override 
    public final PropertyAccessor.PropertySetter getSetter() {
        // The Lazy's value must be a PropertySetterImpl, or this cast throws ClassCastException.
        return (PropertySetterImpl) this.setterLazy.getValue();
    }

    @Override 
    public final PropertyDescriptor copyWithAnnotations(Annotations newAnnotations) {
        // Produces the same result as copy below.
        return new SetterPropertyDescriptor(containingDeclaration, getNameSpec(), newAnnotations);
    }

    @Override 
    public final PropertyDescriptorBase copy(Annotations newAnnotations) {
        return new SetterPropertyDescriptor(containingDeclaration, getNameSpec(), newAnnotations);
    }
}
