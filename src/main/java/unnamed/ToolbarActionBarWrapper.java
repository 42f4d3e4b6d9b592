/*
 * Adapts a Toolbar to an action-bar style interface by wrapping it in a DecorToolbar and
 * delegating display options, icon, title and overflow-menu calls to it. The window callback
 * passed in is shared with the DecorToolbar, and menu item clicks go to a MenuClickListener bound
 * to this wrapper. Menu callbacks are attached lazily on the first ensureMenu call. Menu refreshes
 * are scheduled by posting menuUpdater to the toolbar for the next animation frame. Focus changes
 * reach the registered listeners only when the focus state actually flips.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.telvivo.m2.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBarWrapper extends ImageListener {
    public final DecorToolbar decorToolbar;
    public boolean menuCreated;
    public final NativeCanvas menuInvalidator;
    public boolean titleChanged;
    public boolean windowFocused;
    public final Window.Callback windowCallback;
    /**
     * Called in insertion order; the size is read once per notification, so a listener added
     * during a pass is not called in that pass.
     */
    public final ArrayList focusListeners = new ArrayList();
    /**
     * A single shared Runnable instance, so removeCallbacks can cancel a pending post before a new
     * one is queued.
     */
    public final MenuUpdater menuUpdater = new MenuUpdater(this, 7);

    public ToolbarActionBarWrapper(Toolbar toolbar, CharSequence charSequence,
            ToolbarCallback appCompatActivityCallback) {
        MenuClickListener menuClickListener = new MenuClickListener(this);
        this.decorToolbar = new DecorToolbar(toolbar, false);
        this.windowCallback = appCompatActivityCallback;
        this.decorToolbar.windowCallback = appCompatActivityCallback;
        toolbar.setOnMenuItemClickListener(menuClickListener);
        this.decorToolbar.setWindowTitle(charSequence);
        this.menuInvalidator = new NativeCanvas(this, 7);
    }

    @Override
    public final int getDisplayOptions() {
        return this.decorToolbar.displayOptions;
    }

    @Override
    public final Context getThemedContext() {
        return this.decorToolbar.toolbar.getContext();
    }

    @Override
    public final boolean hasOverflowMenu() {
        return this.decorToolbar.hasOverflowMenu();
    }

    @Override
    public final void onDisplayChanged(boolean enabled) {
    }

    @Override
    public final void onDestroyMenu(boolean enabled) {
    }

    @Override
    public final void onPostCreate() {
    }

    @Override
    public final void onWindowFocusChanged(boolean focused) {
        // Repeated calls with the same value are ignored, so listeners see only transitions.
        if (focused != this.windowFocused) {
            this.windowFocused = focused;
            int size = this.focusListeners.size();
            for (int i = 0; i < size; i++) {
                ((FocusListener) this.focusListeners.get(i)).onFocusChanged();
            }
        }
    }

    @Override
    public final void setDefaultIcon() {
        this.decorToolbar.setIcon(R.drawable.ic_plus);
    }

    @Override
    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
        DecorToolbar decorToolbar = this.decorToolbar;
        // -5 is ~4, so bit 0x4 is cleared and then set again when enabled is true.
        decorToolbar.setDisplayOptions((decorToolbar.displayOptions & (-5)) | (enabled ? 4 : 0));
    }

    @Override
    public final void setDisplayShowTitleEnabled() {
        DecorToolbar decorToolbar = this.decorToolbar;
        // -9 is ~8, so bit 0x8 is cleared and not set again by this method.
        decorToolbar.setDisplayOptions((decorToolbar.displayOptions & (-9)) | 0);
    }

    @Override
    public final void setIcon(ColorDrawable colorDrawable) {
        this.decorToolbar.setIcon(colorDrawable);
    }

    @Override
    public final void setWindowTitle(CharSequence charSequence) {
        this.decorToolbar.setWindowTitle(charSequence);
    }

    @Override
    public final boolean showOverflowMenu() {
        return this.decorToolbar.toolbar.u();
    }

    @Override
    public final boolean collapseActionView() {
        ExpandedItem expandedItem = this.decorToolbar.toolbar.N;
        // True only when the toolbar records an expanded item with a non-null item; otherwise
        // nothing is collapsed and false is returned.
        boolean hasExpandedItem = (expandedItem == null || expandedItem.item == null) ? false : true;
        if (!hasExpandedItem) {
            return hasExpandedItem;
        }
        this.decorToolbar.collapseActionView();
        return true;
    }

    @Override
    public final void cancelMenuUpdate() {
        this.decorToolbar.toolbar.removeCallbacks(this.menuUpdater);
    }

    @Override
    public final boolean onKeyShortcut(int keyCode, KeyEvent keyEvent) {
        Menu menu = ensureMenu();
        if (menu == null) {
            return false;
        }
        // Qwerty mode is on unless the keyboard type is 1, which KeyCharacterMap defines as
        // NUMERIC, so shortcuts match letters on full keyboards and digits on numeric pads.
        menu.setQwertyMode(KeyCharacterMap.load(keyEvent.getDeviceId()).getKeyboardType()
                != 1);
        return menu.performShortcut(keyCode, keyEvent, 0);
    }

    @Override
    public final boolean onKeyUp(KeyEvent keyEvent) {
        // Action 1 is KeyEvent.ACTION_UP; the event is reported as handled for every action.
        if (keyEvent.getAction() == 1) {
            showOverflowMenu();
        }
        return true;
    }

    @Override
    public final boolean postUpdate() {
        // Removing any pending post first keeps at most one update queued, even when postUpdate is
        // called several times in one frame.
        this.decorToolbar.toolbar.removeCallbacks(this.menuUpdater);
        View toolbarView = this.decorToolbar.toolbar;
        MenuUpdater menuUpdater = this.menuUpdater;
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        toolbarView.postOnAnimation(menuUpdater);
        return true;
    }

    /**
     * Attaches the two menu callbacks only on the first call, to the toolbar and also to its
     * ActionMenuView when that exists, then returns the toolbar's menu on every call;
     * onKeyShortcut relies on this before performing shortcuts.
     */
    public final Menu ensureMenu() {
        if (!this.menuCreated) {
            MenuCallback1 menuCallback1 = new MenuCallback1(this);
            TaggedDelegate taggedDelegate = new TaggedDelegate(this, 28);
            Toolbar toolbar = this.decorToolbar.toolbar;
            toolbar.O = menuCallback1;
            toolbar.P = taggedDelegate;
            ActionMenuView actionMenuView = toolbar.b;
            // The ActionMenuView may not exist yet; in that case only the toolbar gets the
            // callbacks.
            if (actionMenuView != null) {
                actionMenuView.v = menuCallback1;
                actionMenuView.w = taggedDelegate;
            }
            this.menuCreated = true;
        }
        return this.decorToolbar.toolbar.getMenu();
    }
}
