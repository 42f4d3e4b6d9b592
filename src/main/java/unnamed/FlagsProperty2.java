/*
 * Exposes the int field flags of a FlagsHolder as a mutable Kotlin property reference. get boxes
 * the field, set unboxes any Number into it, and flagsProperty is the one shared instance callers
 * use.
 */
package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class FlagsProperty2 extends MutablePropertyReference1Impl
{
   public static final FlagsProperty2 flagsProperty = new FlagsProperty2(FlagsHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);
   @Override
   public final void set(Object receiver, Object value)
   {
      ((FlagsHolder)receiver).flags = ((Number) value).intValue();
   }
   
   @Override
   public final Object get(Object receiver)
   {
      return ((FlagsHolder)receiver).flags;
   }

   public FlagsProperty2(Class clazz, String name, String signature, int y)
   {
      super(clazz, name, signature, y);
   }
}
