/*
 * Returns an active connectivity monitor wired to the listener when the ACCESS_NETWORK_STATE check
 * returns 0; for any other result it returns a monitor of NoOpConnectivityMonitor type. The
 * decision is logged only when the tag is loggable at level 3.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class ConnectivityMonitorFactory implements MonitorFactory {
   @Override
   public final ConnectivityMonitor createMonitor(Context context, MonitorListener listener) {
      boolean granted;
      // A result of exactly 0 counts as granted; every other value counts as missing.
      if(PointUtils.checkPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
         granted = true;
      } else {
         granted = false;
      }

      String message;
      if(Log.isLoggable("ConnectivityMonitor", 3)) {
         if(granted) {
            message = "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor";
         } else {
            message = "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor";
         }

         Log.d("ConnectivityMonitor", message);
      }

      ConnectivityMonitor monitor;
      if(granted) {
         monitor = new ActiveConnectivityMonitor(context, listener);
      } else {
         monitor = new NoOpConnectivityMonitor();
      }

      return monitor;
   }
}
