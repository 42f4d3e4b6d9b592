/*
 * Declares how a host adds and removes AndroidX MenuProvider instances.
 */
package unnamed;

import androidx.core.view.MenuProvider;

public interface MenuHost {
    void addMenuProvider(MenuProvider menuProvider);

    void removeMenuProvider(MenuProvider menuProvider);
}
