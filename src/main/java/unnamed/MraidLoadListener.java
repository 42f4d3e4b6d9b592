/*
 * Reacts to web page events for an MRAID view model: kind 0 handles the main web view and any
 * other kind the expanded one. When the main page loads, it sends content, layout and the start
 * script to the web view and moves the state from LOADING to DEFAULT. It then fires the MRAID
 * ready event once and tells the controller and its listeners. The atomic flags loadGuard,
 * readyFired and visibleFired on the view model make each of these steps run at most once, however
 * often events repeat.
 */
package unnamed;

public final class MraidLoadListener extends PlayerWrapper {
    public final int kind;
    public final MraidViewModel owner;

    public MraidLoadListener(MraidViewModel owner, int kind) {
        super(owner, 12);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPageLoaded(String str) {
        MraidViewState mraidViewState;
        MraidViewModel mraidViewModel = this.owner;
        switch (this.kind) {
            case 0:
                MraidWebView mraidWebView = mraidViewModel.webView;
                mraidViewState = mraidViewModel.viewState;
                // Goes on only while LOADING and only for the first caller to flip loadGuard;
                // later page loads return here without repeating setup.
                if (mraidViewState != MraidViewState.LOADING || !mraidViewModel.loadGuard.compareAndSet(false, true)) {
                    return;
                }
                mraidWebView.loadData(mraidViewModel.content);
                MraidContainerView containerView = mraidWebView.containerView;
                // A zero orientation is not applied.
                if (mraidViewModel.orientation != 0) {
                    mraidWebView.setOrientation(mraidViewModel.orientation);
                }
                mraidWebView.setLayout(containerView.layout);
                mraidWebView.evaluateJs(mraidViewModel.initialScript);
                mraidViewModel.attachContainer(containerView);
                mraidViewModel.setViewState(MraidViewState.DEFAULT);
                // readyFired is shared with onVisibilityChanged, so the ready event reaches the
                // page once, whichever callback runs first.
                if (mraidViewModel.readyFired.compareAndSet(false, true)) {
                    mraidWebView.evaluateJs("mraid.fireReadyEvent();");
                }
                AssetCallback assetCallback = mraidViewModel.assetCallback;
                boolean urlFlag = mraidWebView.url;
                MraidController mraidController = (MraidController) assetCallback.controller;
                mraidController.setLoadingVisible(false);
                // notifyReady runs only while the view model reports visible; the listener call
                // below runs either way.
                if (mraidController.viewModel.isVisible()) {
                    mraidController.notifyReady(mraidController, urlFlag);
                }
                AdEventListener adEventListener = mraidController.adListener;
                if (adEventListener != null) {
                    adEventListener.onContainerReady(containerView);
                }
                // finishLoading runs only in phase 1, when not dismissed, and never for the blank
                // page "data:text/html,<html></html>".
                if (mraidController.phase != 1 || mraidController.dismissed || str.equals("data:text/html,<html></html>")) {
                    return;
                }
                mraidController.finishLoading();
                return;
            default:
                // Other kinds post a ViewModelRunnable with code 25, and only when an expanded web
                // view exists.
                if (mraidViewModel.expandedWebView != null) {
                    mraidViewModel.post(new ViewModelRunnable(mraidViewModel, 25));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onLoadStarted() {
        MraidViewModel mraidViewModel = this.owner;
        switch (this.kind) {
            case 0:
                // Kind 0 reports the main web view's url flag to the asset callback. Other kinds
                // report the expanded view's flag, or nothing when there is no expanded view.
                AssetCallback assetCallback = mraidViewModel.assetCallback;
                boolean urlFlag = mraidViewModel.webView.url;
                assetCallback.onPageLoaded(urlFlag);
                return;
            default:
                MraidWebView mraidWebView = mraidViewModel.expandedWebView;
                if (mraidWebView != null) {
                    AssetCallback expandedCallback = mraidViewModel.assetCallback;
                    boolean expandedUrlFlag = mraidWebView.url;
                    expandedCallback.onPageLoaded(expandedUrlFlag);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        switch (this.kind) {
            case 0:
                // Hide events, and kinds other than 0, do nothing.
                if (visible) {
                    MraidViewModel mraidViewModel = this.owner;
                    if (mraidViewModel.readyFired.compareAndSet(false, true)) {
                        mraidViewModel.webView.evaluateJs("mraid.fireReadyEvent();");
                    }
                    // visibleFired makes the shown callbacks happen once; each listener is
                    // null-checked because either one may be unset.
                    if (mraidViewModel.visibleFired.compareAndSet(false, true)) {
                        MraidController mraidController = (MraidController) mraidViewModel.assetCallback.controller;
                        AdEventListener adEventListener = mraidController.adListener;
                        if (adEventListener != null) {
                            adEventListener.onAdShown();
                        }
                        MraidStateListener mraidStateListener = mraidController.stateListener;
                        if (mraidStateListener != null) {
                            mraidStateListener.onShown();
                        }
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    private final void noOpVisibilityHook(boolean flag) {
    }
}
