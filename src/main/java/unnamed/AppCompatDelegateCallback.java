/*
 * Tears down the delegate's temporary UI when the content frame leaves its window. It dismisses
 * the decor parent's popups, drops the delegate's own popup and its pending show task, cancels any
 * running animator, and closes the menu of panel 0. Each step reads fields on the shared
 * ServiceContext.
 */
package unnamed;

import androidx.appcompat.widget.ContentFrameLayout;

public final class AppCompatDelegateCallback implements ContentFrameLayout.OnAttachListener {
    public final ServiceContext delegate;

    public AppCompatDelegateCallback(ServiceContext appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }

    @Override // androidx.appcompat.widget.ContentFrameLayout.OnAttachListener
    public final void onDetachedFromWindow() {
        ServiceContext serviceContext = this.delegate;
        DecorParent decorParent = serviceContext.decorParent;
        if (decorParent != null) {
            decorParent.dismissPopups();
        }
        if (serviceContext.popup != null) {
            // The pending show task is removed first so it cannot re-show the popup after the
            // dismiss below.
            serviceContext.window.getDecorView().removeCallbacks(serviceContext.showPopupRunnable);
            if (serviceContext.popup.isShowing()) {
                // An IllegalArgumentException from dismiss is swallowed so teardown continues, and
                // the field is still cleared afterwards.
                try {
                    serviceContext.popup.dismiss();
                } catch (IllegalArgumentException unused) {
                }
            }
            serviceContext.popup = null;
        }
        ViewAnimator viewAnimator = serviceContext.animator;
        if (viewAnimator != null) {
            viewAnimator.cancel();
        }
        // Only the menu of panel 0 is closed here; a null menu is skipped.
        PanelMenu panelMenu = serviceContext.getPanel(0).menu;
        if (panelMenu != null) {
            panelMenu.close(true);
        }
    }
}
