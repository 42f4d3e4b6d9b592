/*
 * Runs a state step for an MRAID controller, chosen by action. Action 0 returns a RESIZED or
 * EXPANDED view to DEFAULT after tearing down its extra web views, and otherwise hides a visible
 * view. Any other action posts null to the view model.
 */
package unnamed;

import android.app.Activity;

public final class MraidStateRunnable implements Runnable {
    public final int action;
    public final MraidController controller;

    public MraidStateRunnable(MraidController mraidController, int action) {
        this.action = action;
        this.controller = mraidController;
    }

    @Override
    public final void run() {
        int action = this.action;
        MraidController mraidController = this.controller;
        // Any action other than 0 returns after the post; action 0 breaks out to the state
        // handling below.
        switch (action) {
            default:
                mraidController.viewModel.post(null);
                return;
            case 0:
                break;
        }
        MraidViewModel viewModel = mraidController.viewModel;
        MraidViewState state = viewModel.getMraidViewState();
        MraidViewState resizedState = MraidViewState.RESIZED;
        MraidViewState defaultState = MraidViewState.DEFAULT;
        if (state == resizedState) {
            // For RESIZED: the resized web view is destroyed and its reference cleared, and the
            // main container is added back before the state returns to DEFAULT.
            MraidController.destroyWebView(mraidController.resizedWebView);
            mraidController.resizedWebView = null;
            viewModel.addView(viewModel.webView.containerView);
            viewModel.setViewState(defaultState);
        } else if (state == MraidViewState.EXPANDED) {
            MraidController.destroyWebView(mraidController.expandedWebView);
            mraidController.expandedWebView = null;
            Activity activity = mraidController.getActivity();
            if (activity != null) {
                // A saved orientation is applied and then cleared, so it is restored only once;
                // without an activity nothing is applied.
                Integer orientation = mraidController.requestedOrientation;
                if (orientation != null) {
                    activity.setRequestedOrientation(orientation);
                    mraidController.requestedOrientation = null;
                }
            }
            MraidWebView expandedWebView = viewModel.expandedWebView;
            // If the view model has its own expanded web view, it is closed; otherwise the main
            // container is added back.
            if (expandedWebView != null) {
                expandedWebView.close();
                viewModel.expandedWebView = null;
            } else {
                viewModel.addView(viewModel.webView.containerView);
            }
            viewModel.setViewState(defaultState);
        } else if (viewModel.isVisible()) {
            viewModel.setViewState(MraidViewState.HIDDEN);
            MraidStateListener stateListener = mraidController.stateListener;
            if (stateListener != null) {
                stateListener.onHidden();
            }
        }
    }
}
