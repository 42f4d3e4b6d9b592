/*
 * Forwards the external, infix, inline, operator and suspend flags to the base descriptor that
 * subclasses supply, and reads the constant value and containing declaration from the source
 * descriptor. It is built with empty annotations.
 */
package unnamed;

public abstract class AbstractCallableDescriptor extends PropertyDescriptor implements PropertyDescriptorMarker, PropertyInfo.PropertyFactory {
   public AbstractCallableDescriptor() {
      super(Annotations.EMPTY);
   }

   @Override
   public final Object getConstantValue() {
      return this.getSourceDescriptor().constantValue;
   }

   @Override
   public final boolean isExternal() {
      return this.getBaseDescriptor().isExternal();
   }

   @Override
   public final boolean isInfix() {
      return this.getBaseDescriptor().isInfix();
   }

   @Override
   public final boolean isInline() {
      return this.getBaseDescriptor().isInline();
   }

   @Override
   public final boolean isOperator() {
      return this.getBaseDescriptor().isOperator();
   }

   @Override
   public final boolean isSuspend() {
      return this.getBaseDescriptor().isSuspend();
   }

   @Override
   public final ContainingDeclaration getContainingDeclaration() {
      return this.getSourceDescriptor().containingDeclaration;
   }

   /**
    * No caller is provided; anything using getCaller on this type must handle null.
    */
   @Override
   public final MemberCaller getCaller() {
      return null;
   }

   public abstract BaseDescriptor getBaseDescriptor();

   public abstract SourceDescriptor getSourceDescriptor();
}
