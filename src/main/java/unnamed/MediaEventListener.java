package unnamed;

import java.io.IOException;

/**
 * Media load callbacks; every method defaults to doing nothing, so implementers override only the
 * events they need.
 */
public interface MediaEventListener {
   default void onRetry(int windowIndex, PeriodRef periodRef, LoadInfo loadInfo, LoadData loadData, int retryCount) {
   }

   default void onDiscard(int windowIndex, PeriodRef periodRef, LoadData loadData) {
   }

   default void onLoadError(int windowIndex, PeriodRef periodRef, LoadInfo loadInfo, LoadData loadData, IOException e, boolean canceled) {
   }

   default void onFormatChange(int windowIndex, PeriodRef periodRef, LoadData loadData) {
   }

   default void onLoadEnd(int windowIndex, PeriodRef periodRef, LoadInfo loadInfo, LoadData loadData) {
   }

   default void onLoadStart(int windowIndex, PeriodRef periodRef, LoadInfo loadInfo, LoadData loadData) {
   }
}
