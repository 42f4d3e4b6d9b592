/*
 * Declares the contract for an object that exposes an adapter, a request and a location and
 * accepts a callback and an Init listener. Its nested interfaces hand off to each other:
 * Init.onBind returns a Listener, Listener.onRequest returns a Loader, and Loader.onPrepare and
 * Listener.onShow each return a further Listener.
 */
package unnamed;

public interface AdDelegate {

    AdAdapter getAdapter();

    AdRequest getRequest();

    void setCallback(AdEvents callback);

    void setListener(Init listener);

    String getLocation();

    interface Init {

        Listener onBind(AdRequest request, AdContext context);

        void onCreate();

    }

    /**
     * ExtendedInit declares no methods beyond those of Init.
     */
    interface ExtendedInit extends Init {
    }

    interface Listener {

        void onStart();

        void onError(Name name, AdError error);

        void onLoad(Name name, AdRequest request, Name position);

        void onResult(Name name, Object result);

        Loader onRequest(Name name);

        Listener onShow(AdRequest request, Name position);

    }

    interface Loader {

        void onInit();

        Listener onPrepare(AdRequest request);

        void onData(Object response);

        void onFail(AdError error);

        void onComplete(AdRequest request, Name namePosition);

    }

    interface Marker {
    }

}
