/*
 * Callbacks for media load events, each tied to a window index and a media period. Every method
 * has an empty default, so an implementer overrides only the events it needs. onLoadError also
 * receives the IOException and a canceled flag, and onRetry a retry count.
 */
package unnamed;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.io.IOException;

public interface MediaEventListener {
   default void onRetry(int windowIndex, MediaPeriodId periodRef, LoadEventInfo loadInfo, MediaLoadData loadData, int retryCount) {
   }

   default void onDiscard(int windowIndex, MediaPeriodId periodRef, MediaLoadData loadData) {
   }

   default void onLoadError(int windowIndex, MediaPeriodId periodRef, LoadEventInfo loadInfo, MediaLoadData loadData, IOException e, boolean canceled) {
   }

   default void onFormatChange(int windowIndex, MediaPeriodId periodRef, MediaLoadData loadData) {
   }

   default void onLoadEnd(int windowIndex, MediaPeriodId periodRef, LoadEventInfo loadInfo, MediaLoadData loadData) {
   }

   default void onLoadStart(int windowIndex, MediaPeriodId periodRef, LoadEventInfo loadInfo, MediaLoadData loadData) {
   }
}
