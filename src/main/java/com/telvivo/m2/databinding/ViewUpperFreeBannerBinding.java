package com.telvivo.m2.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds only the accept and skip texts. It keeps no rootView field.
 */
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

}
