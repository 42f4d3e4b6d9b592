/*
 * Runs one of several deferred jobs chosen by kind, each casting payload to the type its branch
 * needs. The jobs include clearing a cache and store, loading a JSON config snapshot from a
 * private file, checking and consuming a crash marker, and fetching an integrity challenge or
 * remote settings over HTTP. Other kinds only forward to another object. Any kind outside 0 to 10
 * takes the default branch, and every throwable leaves call unchanged through sneakyRethrow.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Strings;

import io.appmetrica.analytics.impl.U;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object payload;

    public TaskCallable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Fixes kind 4; drawModeRegistry is not stored.
     */
    public TaskCallable(ProviderFactory3 providerFactory3, DrawModeRegistry drawModeRegistry) {
        this.kind = 4;
        this.payload = providerFactory3;
    }

    @Override
    public final Object call() throws IOException, JSONException, RequestException {
        try {
            switch (this.kind) {
                case 0: {
                    StoreCleaner storeCleaner = (StoreCleaner) this.payload;
                    // The cache is cleared before the store, and null is returned because a
                    // Callable must return a value.
                    storeCleaner.cache.clear();
                    storeCleaner.store.clear();
                    return null;
                }
                case 1: {
                    ConfigStorage configStorage = (ConfigStorage) this.payload;
                    // Holding the lock on configStorage keeps this read from overlapping other
                    // code that synchronizes on the same object.
                    synchronized (configStorage) {
                        FileInputStream fileInputStream = null;
                        Object snapshot = null;
                        try {
                            fileInputStream = configStorage.context.openFileInput(configStorage.fileName);
                            // The array is sized from available() and filled by one read, and the
                            // bytes are decoded as UTF-8 before JSON parsing.
                            int available = fileInputStream.available();
                            byte[] content = new byte[available];
                            fileInputStream.read(content, 0, available);
                            String json = new String(content, "UTF-8");
                            snapshot = ConfigSnapshot.fromJson(new JSONObject(json));
                        } catch (JSONException | FileNotFoundException e) {
                            // a missing or malformed file yields no snapshot
                        } finally {
                            // The stream is closed in every case; an IOException other than a
                            // missing file still propagates after the close.
                            if (fileInputStream != null) {
                                fileInputStream.close();
                            }
                        }
                        return snapshot;
                    }
                }
                case 2: {
                    // The result is true when the marker file exists, and the file is then deleted
                    // so the next check does not count it again. With no marker, it is true only
                    // when the current session id is non-null and sessionChecker reports a crash
                    // for it.
                    CrashController controller = ((CrashMarkerCheck) this.payload).controller;
                    // These getClass() calls only force a NullPointerException on null before the
                    // value is used.
                    controller.getClass();
                    AdRequest2.checkDiskThread();
                    MultiWrapper multiWrapper = controller.crashMarker;
                    DiagnosticsHub markerHub = (DiagnosticsHub) multiWrapper.secondary;
                    String markerName = (String) multiWrapper.primary;
                    markerHub.getClass();
                    File markerDir = (File) markerHub.logger;
                    boolean crashed = false;
                    if (!new File(markerDir, markerName).exists()) {
                        String sessionId = controller.currentSessionId();
                        if (sessionId != null && controller.sessionChecker.hasCrash(sessionId)) {
                            crashed = true;
                        }
                    } else {
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
                        }
                        DiagnosticsHub deleteHub = (DiagnosticsHub) multiWrapper.secondary;
                        deleteHub.getClass();
                        File deleteDir = (File) deleteHub.logger;
                        new File(deleteDir, markerName).delete();
                        crashed = true;
                    }
                    return crashed;
                }
                case 3: {
                    return new JsReplyProxyAdapter((JsReplyProxyBoundaryInterface) this.payload);
                }
                case 4: {
                    ProviderFactory3 providerFactory3 = (ProviderFactory3) this.payload;
                    VariantHolder variantHolder = providerFactory3.networkClient;
                    // The request body is the UTF-8 bytes of an empty JSON object, "{}".
                    byte[] requestBody = new JSONObject().toString().getBytes("UTF-8");
                    RetryState retryState = providerFactory3.retryState;
                    variantHolder.getClass();
                    // No request is sent while the next allowed attempt lies in the future; for
                    // example, a time 5000 ms ahead throws RequestException at once.
                    if (retryState.nextAttemptMillis > System.currentTimeMillis()) {
                        throw new RequestException("Too many attempts.");
                    }
                    String projectId = (String) variantHolder.quaternary;
                    String appId = (String) variantHolder.tertiary;
                    String apiKey = (String) variantHolder.secondary;
                    // The path is built from projectId and appId, with apiKey appended as the key
                    // query parameter.
                    String url = HashUtils.startBuilder("https://firebaseappcheck.googleapis.com/v1/projects/", projectId, "/apps/", appId,
                            ":generatePlayIntegrityChallenge?key=").append(apiKey).toString();
                    String response = variantHolder.sendRequest(new URL(url), requestBody, retryState, false);
                    JSONObject responseJson = new JSONObject(response);
                    // optString gives an empty string for a missing key and emptyToNull turns that
                    // into null, so an absent or empty value throws. Only the challenge is kept on
                    // the result.
                    String challenge = Strings.emptyToNull(responseJson.optString("challenge"));
                    String ttl = Strings.emptyToNull(responseJson.optString("ttl"));
                    if (challenge == null || ttl == null) {
                        throw new RequestException("Unexpected server response.");
                    }
                    IntegrityChallenge result = new IntegrityChallenge();
                    Preconditions.checkNotNull(challenge);
                    Preconditions.checkNotNull(ttl);
                    result.challenge = challenge;
                    return result;
                }
                case 5: {
                    return ((ResultSource) this.payload).compute();
                }
                case 6: {
                    // Sends an HTTP GET to settingsClient.url with query parameters built from
                    // settingsRequest. The fixed headers are set before applyHeaders adds the
                    // request's own.
                    ConfigFetcher fetcher = (ConfigFetcher) ((ProvidedKey) this.payload).fetcher;
                    SettingsClient settingsClient = (SettingsClient) fetcher.settingsClient;
                    SettingsRequest settingsRequest = (SettingsRequest) fetcher.settingsRequest;
                    String settingsUrl = settingsClient.url;
                    // This call is outside the try, so anything it throws is not handled by the
                    // IOException catch.
                    AdRequest2.checkNetworkThread();
                    Object settings = null;
                    try {
                        HashMap queryParams = SettingsClient.queryParams(settingsRequest);
                        HttpGetRequest request = new HttpGetRequest(settingsUrl, queryParams);
                        request.header("User-Agent", "Crashlytics Android SDK/20.0.6");
                        request.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN");
                        SettingsClient.applyHeaders(request, settingsRequest);
                        String requestMessage = "Requesting settings from ".concat(settingsUrl);
                        // Each message is logged only when isLoggable allows that level for the
                        // tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", requestMessage, null);
                        }
                        String paramsMessage = "Settings query params were: " + queryParams;
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", paramsMessage, null);
                        }
                        settings = settingsClient.handleResponse(request.execute());
                    } catch (IOException iOException) {
                        // An IOException from building or running the request is logged, and the
                        // branch then returns null instead of throwing.
                        Log.e("FirebaseCrashlytics", "Settings request failed.", iOException);
                    }
                    return settings;
                }
                case 7: {
                    // Returns the payload itself.
                    return (AssetFileDescriptor) this.payload;
                }
                case 8: {
                    return U.e((U) this.payload);
                }
                case 9: {
                    return DeferredCall.run((DeferredCall) this.payload);
                }
                case 10: {
                    return yads.us2.a((WindowManager) this.payload);
                }
                default: {
                    return ((io.appmetrica.analytics.impl.y0) this.payload).p();
                }
            }
        } catch (Throwable throwable) {
            // Checked throwables that call does not declare are rethrown as they are, not wrapped.
            throw sneakyRethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing and the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw sneakyRethrow(...).
        throw (T) thrown;
    }
}
