/*
 * Forwards each menu action received through a to the onActionClick method of the listener.
 */
package unnamed;

import com.my.target.common.menu.MenuAction;

public final class MenuActionListener implements com.my.target.d.a {
    public final int position;
    public final com.my.target.i.a listener;

    public MenuActionListener(com.my.target.i.a listener, int position) {
        this.position = position;
        this.listener = listener;
    }

    @Override
    public final void a(MenuAction menuAction) {
        int unused = position;
        this.listener.onActionClick(menuAction);
    }
}
