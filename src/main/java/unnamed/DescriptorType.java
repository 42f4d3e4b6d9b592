/*
 * Annotation model for one fully qualified name, built from a holder's resolver components and an
 * optional annotation. The constructor fixes the source, taken from the annotation or
 * Constants2.EMPTY when there is none, and the first annotation argument. It also registers a
 * lazily computed type with the components' storage. getType reads that lazy value through the
 * single PROPERTIES entry. The argument map is always empty and the flag is always false.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public class DescriptorType implements AnnotationModel {
   /**
    * Property descriptor for type; getType passes entry 0 as the key when reading typeValue.
    */
   public static final PropertyInfo[] PROPERTIES = new PropertyInfo[]{new PropertyRef(DescriptorType.class, "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;", 0)};
   public final FqName fqName;
   public final Constants2 source;
   public final LazyValue typeValue;
   public final AnnotationArgument firstArgument;
   public final boolean flag;

   public DescriptorType(ModelHolder holder, FragmentConfig annotation, FqName fqName) {
      holder.getClass();
      ResolverComponents components = (ResolverComponents)holder.components;
      fqName.getClass();
      this.fqName = fqName;
      Constants2 source;
      if(annotation != null) {
         source = components.sourceFactory.sourceFor(annotation);
      } else {
         source = Constants2.EMPTY;
      }

      this.source = source;
      // TypeMapper receives this instance; the value is read only through getType, after the
      // constructor has finished.
      this.typeValue = components.storage.createLazyValue(new TypeMapper(holder, this, false, 10));
      AnnotationArgument firstArgument;
      if(annotation != null) {
         // Only the first argument is kept; an annotation with no arguments yields null here.
         firstArgument = (AnnotationArgument)CollectionsKt.firstOrNull((Iterable)annotation.getArguments());
      } else {
         firstArgument = null;
      }

      this.firstArgument = firstArgument;
      this.flag = false;
   }

   @Override
   public final boolean getFlag() {
      return this.flag;
   }

   @Override
   public final FqName getFqName() {
      return this.fqName;
   }

   @Override
   public Map getArgumentMap() {
      return MapsKt.emptyMap();
   }

   @Override
   public final Constants2 getSource() {
      return this.source;
   }

   @Override
   public final ResponseBuilder getType() {
      PropertyInfo property = PROPERTIES[0];
      Object value = FloatUtils.getLazyValue(this.typeValue, property);
      // Fails fast with a NullPointerException if the lazy value is null, before the cast to
      // StateHolder3.
      value.getClass();
      return (StateHolder3)value;
   }
}
