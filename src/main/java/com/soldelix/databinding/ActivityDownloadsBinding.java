/*
 * Base holder for the downloads screen views: a RecyclerView list, a no-data text, back and logout
 * images and a GIF background. Each is final and assigned once in the constructor.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityDownloadsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final RecyclerView recylerview;

  @NonNull
  public final TextView txtNoData;

  /**
   * Views are taken in alphabetical field order, after the three values passed on to
   * ViewDataBinding.
   */
  protected ActivityDownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, GifImageView imgBackground, ImageView imgLogout, RecyclerView recylerview,
      TextView txtNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.imgLogout = imgLogout;
    this.recylerview = recylerview;
    this.txtNoData = txtNoData;
  }
}
