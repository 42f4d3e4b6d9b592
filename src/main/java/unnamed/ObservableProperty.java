/*
 * Property delegate that holds a single value and lets subclasses veto writes or react to them.
 * setValue passes the old and new values to beforeChange, and only if that returns true does it
 * store the new value and then call afterChange. The default hooks accept every change and do
 * nothing.
 */
package unnamed;

public abstract class ObservableProperty implements MutablePropertyDelegate {
   private Object value;

   public ObservableProperty(Object value) {
      this.value = value;
   }

   public void afterChange(PropertyInfo property, Object oldValue, Object newValue) {
      property.getClass();
   }

   public boolean beforeChange(PropertyInfo<?> property, Object oldValue, Object newValue) {
      property.getClass();
      return true;
   }

   @Override
   public Object getValue(Object thisRef, PropertyInfo<?> property) {
      property.getClass();
      return this.value;
   }

   @Override
   public void setValue(Object thisRef, PropertyInfo<?> property, Object value) {
      property.getClass();
      Object oldValue = this.value;
      if(this.beforeChange(property, oldValue, value)) {
         this.value = value;
         // afterChange runs after the store, so a getValue call inside it already sees the new
         // value.
         this.afterChange(property, oldValue, value);
      }

   }

   @Override
   public String toString() {
      return GlAttribUtils.appendWithSuffix(new StringBuilder("ObservableProperty(value="), this.value, ')');
   }
}
