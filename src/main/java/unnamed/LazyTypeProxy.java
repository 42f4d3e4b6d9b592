/*
 * A type whose real value is computed on first use through a lazy value made by TypeFactory. Its
 * arguments, attributes, nullability and Kotlin type all come from that computed delegate.
 * substitute returns another lazy proxy rather than computing now, and unwrap follows chains of
 * proxies down to a ClassRef.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyTypeProxy extends ResponseBuilder {
   public final TypeFactory storage;
   public final Function0 computation;
   public final LazyValue computedDelegate;

   public LazyTypeProxy(TypeFactory storeManager, Function0 computation) {
      storeManager.getClass();
      this.storage = storeManager;
      this.computation = computation;
      this.computedDelegate = storeManager.createLazyValue(computation);
   }

   @Override
   public final List getArguments() {
      return this.getDelegate().getArguments();
   }

   @Override
   public final TypeAttributes getAttributes() {
      return this.getDelegate().getAttributes();
   }

   @Override
   public final TypeNullability getNullability() {
      return this.getDelegate().getNullability();
   }

   @Override
   public final boolean isNullable() {
      return this.getDelegate().isNullable();
   }

   @Override
   public final ResponseBuilder substitute(TypeSubstitutor substitutor) {
      substitutor.getClass();
      // Nothing is computed here: the new proxy's computation is a TypeMapper over the substitutor
      // and this proxy, run only when the result is first used.
      return new LazyTypeProxy(this.storage, new TypeMapper(substitutor, this, false, 19));
   }

   @Override
   public final ClassRef unwrap() {
      ResponseBuilder type;
      // Nested proxies are forced in a loop until a non-proxy type appears; that type must be a
      // ClassRef or the cast throws.
      for(type = this.getDelegate(); type instanceof LazyTypeProxy; type = ((LazyTypeProxy)type).getDelegate()) {
      }

      type.getClass();
      return (ClassRef)type;
   }

   public final ResponseBuilder getDelegate() {
      return (ResponseBuilder)this.computedDelegate.getValue();
   }

   @Override
   public final String toString() {
      // Checking isInitialized first keeps toString from triggering the computation.
      return this.computedDelegate.isInitialized() ? this.getDelegate().toString() : "<Not computed yet>";
   }

   @Override
   public final KotlinType getKotlinType() {
      return this.getDelegate().getKotlinType();
   }
}
