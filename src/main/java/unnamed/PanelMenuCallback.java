/*
 * Bridges AppCompat menu presenter callbacks to panel state held by the delegate. On close, a
 * submenu is mapped to its root menu, and the panel holding that menu is found and closed; a
 * submenu close first reports the panel as closed. On open, only a root menu is announced to the
 * window callback.
 */
package unnamed;

import android.view.Window;

public final class PanelMenuCallback implements androidx.appcompat.view.menu.j.a {
    public final ServiceContext delegate;

    public PanelMenuCallback(ServiceContext serviceContext0) {
        super();
        this.delegate = serviceContext0;
    }

    @Override  // androidx.appcompat.view.menu.j$a
    public final void a(MenuModel menuBuilder0, boolean z) {
        boolean isSubMenu;
        MenuModel rootMenu = menuBuilder0.getRootMenu();
        if(rootMenu != menuBuilder0) {
            isSubMenu = true;
        }
        else {
            isSubMenu = false;
        }
        // Panels hold root menus, so a submenu is swapped for its root before the search.
        if(isSubMenu) {
            menuBuilder0 = rootMenu;
        }
        PanelState[] panels = this.delegate.panels;
        int index = 0;
        PanelState panel = null;
        // A null panel array counts as empty. The first panel whose menu is the very same instance
        // wins, and finding no match does nothing.
        for(int count = (panels == null ? 0 : panels.length); index < count; ++index) {
            PanelState candidate = panels[index];
            if(candidate != null && candidate.menu == menuBuilder0) {
                panel = candidate;
                break;
            }
        }
        if(panel != null) {
            ServiceContext serviceContext0 = this.delegate;
            // A submenu always closes its panel fully with true and ignores z. Only a root menu
            // close passes z through.
            if(isSubMenu) {
                serviceContext0.callOnPanelClosed(panel.featureId, panel, rootMenu);
                serviceContext0.closePanel(panel, true);
                return;
            }
            serviceContext0.closePanel(panel, z);
        }
    }

    @Override  // androidx.appcompat.view.menu.j$a
    public final boolean b(MenuModel menuBuilder0) {
        // Submenus open without any notice. The callback is told only when there is an action bar
        // and the delegate is not destroyed, and true is returned in every case.
        if(menuBuilder0 == menuBuilder0.getRootMenu()) {
            ServiceContext serviceContext0 = this.delegate;
            if(serviceContext0.hasActionBar) {
                Window.Callback callback = serviceContext0.window.getCallback();
                if(callback != null && !serviceContext0.destroyed) {
                    callback.onMenuOpened(0x6C, menuBuilder0);
                }
            }
        }
        return true;
    }
}
