/*
 * Provider whose type picks one of two object graphs on each get. Type 0 builds a ContextService
 * from the context held by the first provider and a canceller from the second. Any other type
 * builds a ServiceBundle from a new CollageHelper and MaskingProcessor, the shared ClockSource, a
 * repository from the first provider and the second provider itself.
 */
package unnamed;

import android.content.Context;

public final class ServiceProvider2 implements Provider2 {
   public final int type;
   public final ValueProvider3 first;
   public final ValueProvider3 second;

   public ServiceProvider2(ValueProvider3 first, ValueProvider3 second, int type) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object get() {
      int type = this.type;
      ValueProvider3 first = this.first;
      switch(type) {
      case 0: {
         // Case 0 reads the first provider's stored instance directly but calls get on the second,
         // so both casts to InstanceProvider must hold.
         Context context = (Context)((InstanceProvider)first).instance;
         CrossingNotificationCanceller canceller = (CrossingNotificationCanceller)((InstanceProvider)this.second).get();
         return new ContextService(context, canceller);
      }
      default: {
         CollageHelper helper = new CollageHelper(25);
         MaskingProcessor processor = new MaskingProcessor();
         Repository2 repository = (Repository2)first.get();
         ClockSource clock = ClockSource.INSTANCE;
         ValueProvider3 second = this.second;
         // The second provider is passed as is, not its value, so ServiceBundle decides when to
         // call it.
         return new ServiceBundle(helper, processor, clock, repository, second);
      }
      }
   }
}
