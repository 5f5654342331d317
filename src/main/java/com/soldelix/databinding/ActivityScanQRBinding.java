/*
 * Abstract holder for four views of one inflated layout: a TextView, two ImageViews and a
 * GifImageView. Each is stored once in a final field after ViewDataBinding takes the component,
 * root and field count. Parameters are in alphabetical order of field name.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityScanQRBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnScanQR;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final ImageView imgLogout;

  protected ActivityScanQRBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnScanQR, ImageView imgBack, GifImageView imgBackground, ImageView imgLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScanQR = btnScanQR;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.imgLogout = imgLogout;
  }
}
