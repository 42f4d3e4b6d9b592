/*
 * Action mode that draws through an ActionBarPresenter's context view and forwards menu events to
 * an ActionModeCallback. Title, subtitle, custom view and visibility are read from and written to
 * presenter.contextView. The mode counts as active only while presenter.actionMode is this object,
 * and finish and refresh do nothing otherwise. finish nulls the callback, so later item clicks
 * return false and menu updates are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import java.lang.ref.WeakReference;

public final class StandaloneActionMode extends ActionItem implements ActionModeApi {
  public ActionModeCallback callback;
  public WeakReference customViewRef;
  public final  Context              context;
  public final  ActionBarPresenter   presenter;
  public final  MenuModel menu;

  public StandaloneActionMode(ActionBarPresenter actionBarPresenter, Context context, ActionModeCallback actionModeCallback) {
    this.presenter = actionBarPresenter;
    this.context = context;
    this.callback = actionModeCallback;

    // The menu reports selections and updates back to this mode through menu.callback.
    MenuModel menu = new MenuModel(context);
    menu.defaultShowAsAction = 1;
    this.menu = menu;
    menu.callback = this;
  }

  @Override
  public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
    ActionModeCallback cb = this.callback;
    return (cb != null) && ((unnamed.ActionModeHandler) cb.handler).onActionItemClicked(this, menuItem);
  }

  @Override
  public final void finish() {
    ActionBarPresenter context = this.presenter;
    if (context.actionMode != this) {
      return;
    }
    // When the presenter defers destruction, the mode and its callback are stored there instead of
    // calling onDestroyActionMode now.
    boolean deferDestroy = context.deferDestroyActionMode;
    ActionModeCallback cb = this.callback;
    if (deferDestroy) {
      context.deferredMode = this;
      context.deferredCallback = cb;
    } else {
      cb.onDestroyActionMode(this);
    }
    this.callback = null;

    ActionBarPresenter context1 = this.presenter;
    context1.animateToMode(false);
    ActionBarContextView context2 = context1.contextView;
    if (context2.l == null) {
      context2.e();
    }
    context1.overlayLayout.setHideOnContentScrollEnabled(context1.hideOnContentScroll);
    // Clearing actionMode last makes any later finish or refresh call on this instance a no-op.
    this.presenter.actionMode = null;
  }

  @Override
  public final View getView() {
    // Held weakly, so this returns null when no custom view was set or the view has been
    // collected.
    WeakReference weakReference = this.customViewRef;
    if (weakReference != null) {
      return (View) weakReference.get();
    }
    return null;
  }

  @Override
  public final MenuModel getMenu() {
    return this.menu;
  }

  @Override
  public final MenuInflater getMenuInflater() {
    return new ActionMenuInflater(this.context);
  }

  @Override
  public final CharSequence getSubtitle() {
    return this.presenter.contextView.getSubtitle();
  }

  @Override
  public final CharSequence getTitle() {
    return this.presenter.contextView.getTitle();
  }

  @Override
  public final void refresh() {
    if (this.presenter.actionMode != this) {
      return;
    }
    MenuModel menu = this.menu;
    // The finally block runs resumeUpdates even if onPrepareActionMode throws, so the menu is
    // never left suspended.
    menu.suspendUpdates();
    try {
      this.callback.onPrepareActionMode(this, menu);
    } finally {
      menu.resumeUpdates();
    }
  }

  @Override
  public final boolean isVisible() {
    return this.presenter.contextView.t;
  }

  @Override
  public final void setCustomView(View view) {
    this.presenter.contextView.setCustomView(view);
    this.customViewRef = new WeakReference(view);
  }

  @Override
  public final void setSubtitle(int i) {
    // Resource ids are resolved through the presenter's context before delegating to the
    // CharSequence overload.
    setSubtitle(this.presenter.context.getResources().getString(i));
  }

  @Override
  public final void setSubtitle(CharSequence charSequence) {
    this.presenter.contextView.setSubtitle(charSequence);
  }

  @Override
  public final void setTitle(int i) {
    setTitle(this.presenter.context.getResources().getString(i));
  }

  @Override
  public final void setTitle(CharSequence charSequence) {
    this.presenter.contextView.setTitle(charSequence);
  }

  @Override
  public final void setTitleOptionalHint(boolean titleOptional) {
    this.titleOptionalHint = titleOptional;
    this.presenter.contextView.setTitleOptional(titleOptional);
  }

  @Override
  public final void onMenuUpdated(MenuModel menu) {
    // Only acts while the mode is unfinished: it re-runs the prepare callback and then, if
    // present, calls n() on the context view's action menu presenter.
    if (this.callback != null) {
      refresh();
      ActionMenuPresenter actionMenuPresenter = this.presenter.contextView.e;
      if (actionMenuPresenter != null) {
        actionMenuPresenter.n();
      }
    }
  }
}
