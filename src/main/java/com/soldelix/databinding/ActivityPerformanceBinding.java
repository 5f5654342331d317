/*
 * Abstract holder for three views of one inflated layout: an ImageView, a GifImageView and a
 * RecyclerView. Each is kept in a final field that a subclass fills once through the constructor.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityPerformanceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters are in alphabetical order of field name, and the subclass supplies each view from
   * its mapped slot.
   */
  protected ActivityPerformanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, GifImageView imgBackground, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.recyclerView = recyclerView;
  }
}
