/*
 * Base holder of five view references for the account screen; each is final and set once in the
 * constructor. The constructor passes the component, the root and the local field count up to
 * ViewDataBinding.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLanguage;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final TextView txtBack;

  /**
   * Views are taken in alphabetical field order, not layout order, so subclasses must pass them in
   * exactly this order.
   */
  protected ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLanguage, ImageView imgBack, GifImageView imgBackground, ImageView imgLogout,
      TextView txtBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLanguage = btnLanguage;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.imgLogout = imgLogout;
    this.txtBack = txtBack;
  }
}
