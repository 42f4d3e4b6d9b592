/*
 * Binds the accept and skip labels of the view_upper_free_banner layout to typed fields. inflate
 * builds the layout and passes its root to bind, which looks up both labels by id and throws an
 * exception naming the first one that is absent. This binding keeps no reference to the root view,
 * only the two labels.
 */
package com.telvivo.m2.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ViewUpperFreeBannerBinding {
  @NonNull
  public final TextView freeBannerAccept;

  @NonNull
  public final TextView freeBannerSkip;

  public ViewUpperFreeBannerBinding(@NonNull TextView freeBannerAccept,
      @NonNull TextView freeBannerSkip) {
    this.freeBannerAccept = freeBannerAccept;
    this.freeBannerSkip = freeBannerSkip;
  }

  @NonNull
  public static ViewUpperFreeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the parent's layout params; a null
    // parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.view_upper_free_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ViewUpperFreeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.freeBannerAccept;
      TextView freeBannerAccept = ViewBindings.findChildViewById(rootView, id);
      if (freeBannerAccept == null) {
        break missingId;
      }

      id = R.id.freeBannerSkip;
      TextView freeBannerSkip = ViewBindings.findChildViewById(rootView, id);
      if (freeBannerSkip == null) {
        break missingId;
      }

      // The root's type is never checked, so any View whose children carry both ids is accepted.
      return new ViewUpperFreeBannerBinding(freeBannerAccept, freeBannerSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
