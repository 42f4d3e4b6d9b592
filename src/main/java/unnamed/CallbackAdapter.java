/*
 * Multipurpose callback whose constructor arguments decide its role. It can forward ad events,
 * react to ad phase load results, supply context-based providers, serve scaled item values,
 * invalidate a view's parent, handle task success results, or feed a long into a message digest.
 * Each method casts payload to the type it expects, so an instance works only for the method
 * matching how it was built; any other pairing throws ClassCastException. The two phase callbacks
 * share the coordinator's phase queue and show state, and they gate their notifications through
 * compare-and-set and tryLock calls.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackAdapter implements IndexedSpecs, DigestKeyUpdater, AdPhaseListener, AdEventSink, ViewInvalidator, ValueFactory, ServiceFactory, OnSuccessListener, ContextFactory, ClientFactory {
   // Selects which of the callback behaviours this instance performs.
   public final int kind;
   public final Object payload;

   /**
    * The 8-byte buffer holds exactly one long, which prepare writes into it.
    */
   public CallbackAdapter() {
      this.kind = 1;
      this.payload = ByteBuffer.allocate(8);
   }

   public CallbackAdapter(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Builds the array that get reads: each element of the vector is paired with the same factor.
    */
   public CallbackAdapter(float factor, ValueVector vector) {
      this.kind = 0;
      int size = vector.size();
      ItemValueImpl[] items = new ItemValueImpl[size];
      for (int i = 0; i < size; i++) {
         items[i] = new ItemValueImpl(factor, vector.get(i));
      }
      this.payload = items;
   }

   @Override
   public final void forwardEvent(AdEvent event) {
      AdsManager manager = (AdsManager)this.payload;
      // Events are dropped while the manager's flag is true or while no listener is set.
      if(!((AtomicBoolean)manager.stateHolder.flag).get()) {
         AdListener listener = manager.listener;
         if(listener != null) {
            listener.onEvent(event);
         }
      }

   }

   @Override
   public final Object createProvider() {
      int kind = this.kind;
      Object payload = this.payload;
      switch(kind) {
      case 6: {
         Object created = ((InstanceProvider) payload).createProvider();
         return new ProvidedServiceWrapper((ProvidedService) created);
      }
      case 10: {
         // For kind 10 the payload is a nested adapter, and the context is taken from that
         // adapter's own ContextHolder payload.
         Context context = ((ContextHolder)((CallbackAdapter)payload).payload).context;
         return new ContextService(context);
      }
      // Every kind other than 6 and 10 returns the holder's context itself rather than a wrapper.
      default:
         return ((ContextHolder)payload).context;
      }
   }

   @Override
   public final ItemValue get(int index) {
      // No bounds check of its own: an index outside the array throws
      // ArrayIndexOutOfBoundsException.
      return ((ItemValueImpl[])this.payload)[index];
   }

   @Override
   public final void invalidateView() {
      ((View)((ActionBarPresenter)this.payload).anchorView.getParent()).invalidate();
   }

   @Override
   public final void onAdPhaseFailed(AdsManager phase, AdLoadError error) {
      AdPhaseCoordinator coordinator = (AdPhaseCoordinator)this.payload;
      AdLogger logger = coordinator.logger;
      MultiTypeAdapter controller = coordinator.controller;
      LogUtils.log(logger, "onAdPhaseFailToLoad (%s) - %s", true, phase, error);
      LogUtils.log(coordinator.logger, "removeAndDestroyAdPhaseController (%s)", false, phase);
      // The failed phase is taken out of the readiness queue first, so onAdPhaseLoaded no longer
      // waits for it.
      coordinator.phases.remove(phase);
      coordinator.removePhase(phase);
      ShowState showState = coordinator.showState;
      // Three outcomes follow. If the show state is active and already shown, the show fails and
      // the coordinator finishes. If it is active but not shown, the ad is marked expired. If it
      // is not active, a plain load failure is reported.
      if(showState.isActive()) {
         if(((AtomicBoolean)showState.shown).get()) {
            StringBuilder message = new StringBuilder();
            message.append("Fail to load after show (CacheType - ");
            message.append(coordinator.config.cacheType);
            message.append(") - ");
            message.append(error);
            AdLoadError showError = new AdLoadError(message.toString(), 2, false);
            controller.getClass();
            // The controller holds only a weak reference, so nothing is notified if the fullscreen
            // ad has already been collected.
            FullscreenAdController ad = (FullscreenAdController)((WeakReference)controller.target).get();
            if(ad != null) {
               LogUtils.log(ad.logger, "onPreparingForShowFail - %s", true, showError);
               ad.notifyShowFailed(new AdLoadError("No phase loaded", 2, false));
            }

            coordinator.finish();
         } else {
            // compareAndSet lets only the first failing phase move the state to 12, even when
            // several phases fail.
            boolean expired = ((AtomicBoolean)showState.expired).compareAndSet(false, true);
            if(expired) {
               showState.setState(12);
            }

            if(expired) {
               controller.getClass();
               FullscreenAdController ad = (FullscreenAdController)((WeakReference)controller.target).get();
               if(ad != null) {
                  ShowState adState = ad.adState;
                  // The ad's own expired flag is guarded the same way, so the expire task is
                  // posted to the UI thread at most once per ad.
                  boolean adExpired = ((AtomicBoolean)adState.expired).compareAndSet(false, true);
                  if(adExpired) {
                     adState.setState(12);
                  }

                  if(adExpired) {
                     LogUtils.log(ad.logger, "notifyAdExpired", false);
                     UiThreadPoster.post(new ExpireTask(ad, 0));
                  }
               }
            }
         }
      } else if(showState.tryLock(false)) {
         controller.notifyAdFailed(coordinator, error);
      }

   }

   @Override
   public final void onAdPhaseLoaded(AdsManager phase) {
      AdPhaseCoordinator coordinator = (AdPhaseCoordinator)this.payload;
      LogUtils.log(coordinator.logger, "onAdPhaseLoaded (%s)", false, phase);
      // Returns at the first phase that is not ready, so completion runs only on the call where
      // every remaining phase is ready.
      for(PhaseReadiness readiness : (ConcurrentLinkedQueue<PhaseReadiness>)coordinator.phases) {
         if(!readiness.isReady()) {
            return;
         }
      }

      coordinator.onAllPhasesLoaded();
      // The same show state gate is used as on failure, but with true, and notifyAdLoaded runs
      // only if it succeeds.
      if(coordinator.showState.tryLock(true)) {
         coordinator.controller.notifyAdLoaded(coordinator);
      }

   }

   @Override
   public final void onSuccess(Object result) {
      switch(this.kind) {
      case 9:
         AppSetIdInfo info = (AppSetIdInfo)result;
         // Only an id with scope value 2 is stored; any other scope is ignored.
         if(info.getScope() == 2) {
            ((AppSetIdHolder)this.payload).appSetId = info.getId();
            return;
         }
         break;
      // Every kind other than 9 hands the raw result to the ResultHandler held in payload.
      default:
         ((ResultHandler)this.payload).invoke(result);
      }

   }

   @Override
   public final void prepare(byte[] keyBytes, Object value, MessageDigest digest) {
      Long number = (Long)value;
      // The key bytes go in first, then the value as 8 big-endian bytes, which is ByteBuffer's
      // default order. For example, 1L adds 00 00 00 00 00 00 00 01.
      digest.update(keyBytes);
      ByteBuffer buffer = (ByteBuffer)this.payload;
      // The one buffer is shared by every call on this instance. Locking it and resetting the
      // position to 0 keeps concurrent callers from overwriting each other's bytes or overflowing
      // the 8-byte buffer.
      synchronized(buffer) {
         ((Buffer)buffer).position(0);
         digest.update(buffer.putLong(number.longValue()).array());
      }
   }
}
