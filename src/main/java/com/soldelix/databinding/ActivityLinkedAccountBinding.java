/*
 * Declares the linked-account screen's views as public final fields, each set once in the
 * constructor. The fields are back, logout, next and previous images, an animated background, a
 * ViewPager with a CircleIndicator, and a LinearLayout. Callers drive the pager and its previous
 * and next controls through these references. All fields are annotated NonNull.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityLinkedAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPrevious;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final LinearLayout llLinkAcc;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then stores the eight
   * views.
   */
  protected ActivityLinkedAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, GifImageView imgBackground, ImageView imgLogout, ImageView imgNext,
      ImageView imgPrevious, CircleIndicator indicator, LinearLayout llLinkAcc,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.imgLogout = imgLogout;
    this.imgNext = imgNext;
    this.imgPrevious = imgPrevious;
    this.indicator = indicator;
    this.llLinkAcc = llLinkAcc;
    this.viewPager = viewPager;
  }
}
