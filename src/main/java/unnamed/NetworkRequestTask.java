/*
 * Task that runs an HTTP request for an ApiService in mode 0 and cancels it in any other mode.
 * Mode 0 opens a connection to the built URL, reads the status, and hands the service a parsed
 * body, a null body or an error, checking the shared cancelled flag between steps. The cancel mode
 * sets that flag once, cancels a pending timeout task on the shared queue, posts any retry task to
 * the service's executor, clears those references and schedules a follow-up on the main thread. A
 * cancel that lands before one of mode 0's checks stops any further delivery.
 */
package unnamed;

import android.os.SystemClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NetworkRequestTask extends CancellableTask {

    public final int mode2;
    public final ApiService request;

    public NetworkRequestTask(ApiService apiService, int i) {
        super(0);
        this.mode2 = i;
        this.request = apiService;
    }

    @Override
    public final void execute() {
        switch (this.mode2) {
            case 0:
                ApiService apiService = this.request;
                AtomicBoolean atomicBoolean = apiService.cancelled;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                HttpURLConnection httpURLConnection = null;
                // Created up front so that every exit path can invoke it with the same start time.
                RequestTimer requestTimer = new RequestTimer(apiService, elapsedRealtime, 0);
                try {
                    HttpURLConnection openConnection = apiService.openConnection(new URL(LutLoader.buildUrl(apiService.baseUrl, apiService.path)));
                    httpURLConnection = openConnection;
                    // Checked again after opening and after reading the status code, since either
                    // call can block while a cancel arrives.
                    if (!atomicBoolean.get()) {
                        int responseCode = openConnection.getResponseCode();
                        if (!atomicBoolean.get()) {
                            // Response metadata is captured only when a recorder is set; otherwise
                            // null is passed along.
                            FboHandle fboHandle = apiService.responseRecorder != null ? new FboHandle(Objects.requireNonNull(openConnection.getURL()), responseCode, openConnection.getHeaderFields()) : null;
                            // 200 delivers the parsed body (null when no parser is set), 204
                            // delivers a null body, and any other code, for example 404, goes to
                            // reportError with a DataIOException and 1.
                            if (responseCode == 200) {
                                ResponseParser parser = apiService.parser;
                                Object parse = parser != null ? parser.parse(openConnection) : null;
                                requestTimer.invoke();
                                apiService.deliverResult(fboHandle, parse);
                            } else if (responseCode != 204) {
                                requestTimer.invoke();
                                String formatMessage = GlAttribUtils.formatMessage(responseCode, "Server returned ", " code");
                                ApiService.reportError(apiService, fboHandle, new DataIOException(formatMessage), 1);
                            } else {
                                requestTimer.invoke();
                                apiService.deliverResult(fboHandle, null);
                            }
                        }
                    }
                } catch (RequestAbortedException unused) {
                } catch (Throwable th) {
                    try {
                        // Other failures go to reportError with no response metadata; if reporting
                        // itself throws, the timer and the connection are still handled before the
                        // rethrow.
                        ApiService.reportError(apiService, null, th, 3);
                    } catch (Throwable th2) {
                        requestTimer.invoke();
                        ImageResources.closeQuietly(httpURLConnection);
                        throw th2;
                    }
                }
                // Normal and handled-error paths end here; httpURLConnection is still null if
                // opening the connection failed.
                requestTimer.invoke();
                ImageResources.closeQuietly(httpURLConnection);
                return;
            default:
                ApiService apiService2 = this.request;
                AtomicBoolean cancelled = apiService2.cancelled;
                // Only the first cancel does the cleanup; later ones see the flag already set and
                // return.
                if (!cancelled.get()) {
                    cancelled.set(true);
                    NetworkRequestTask networkRequestTask = apiService2.timeoutTask;
                    if (networkRequestTask != null) {
                        TaskQueue taskQueue = ApiService.queue;
                        taskQueue.getClass();
                        // Stops the pending timeout task on the shared queue before its reference
                        // is cleared.
                        taskQueue.cancel(networkRequestTask, true);
                    }
                    apiService2.timeoutTask = null;
                    NetworkRequestTask networkRequestTask2 = apiService2.retryTask;
                    if (networkRequestTask2 != null) {
                        TaskExecutor taskExecutor = apiService2.executor;
                        if (taskExecutor != null) {
                            // The retry task is posted only when both the task and the executor
                            // exist; the references are cleared either way.
                            taskExecutor.post(networkRequestTask2);
                        }
                    }
                    apiService2.executor = null;
                    apiService2.retryTask = null;
                    apiService2.handle = null;
                    ApiService.mainThread.tryExecute(new StateRunnable(apiService2, 26));
                    return;
                }
                return;
        }
    }
}
