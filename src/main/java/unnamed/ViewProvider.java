/*
 * Contract that supplies a view asynchronously as a ListenableFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface ViewProvider {
    ListenableFuture getView();
}
