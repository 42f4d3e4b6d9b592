/*
 * Loader that reports buffered and next-load positions in microseconds, can be told to continue
 * loading, and has a callback for requesting more loading.
 */
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;

public interface SequenceableLoader {

    interface Callback<T extends SequenceableLoader> {
        void onContinueLoadingRequested(SequenceableLoader source);
    }

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean continueLoading(LoadingInfo loadingInfo);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
