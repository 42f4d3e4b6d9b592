/*
 * View binding for a list row with a constraint-layout root, two image views and a title view;
 * getRoot returns the layout passed to the constructor.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemViews implements ViewBinding {
  public final ConstraintLayout root;
  public final ImageView iconView;
  public final ImageView badgeView;
  public final TextView titleView;

  public ListItemViews(ConstraintLayout root, ImageView iconView, ImageView badgeView,
      TextView titleView) {
    this.root = root;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
