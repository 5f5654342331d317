/*
 * Base holder of thirteen views on the content details screen: a ViewPager flanked by previous and
 * next controls, and a download row with a progress indicator and button text. It also holds the
 * heading, username, profile image, back button and GIF background. Each field is final, non-null
 * and assigned once.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mikhaellopez.circularimageview.CircularImageView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityContentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDownloads;

  @NonNull
  public final LinearLayout buttonDownload;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPrevious;

  @NonNull
  public final CircularImageView imgProfile;

  /**
   * ContentLoadingProgressBar is the AndroidX bar that delays showing and hiding so that very
   * short loads do not flash it.
   */
  @NonNull
  public final ContentLoadingProgressBar indicator;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final LinearLayout llPrevious;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtUsername;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The thirteen view parameters follow the three values passed to ViewDataBinding, in
   * alphabetical field order. Subclasses must match this order exactly, because neighbouring
   * parameters often share a type.
   */
  protected ActivityContentDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnDownloads, LinearLayout buttonDownload, ImageView imgBack,
      GifImageView imgBackground, ImageView imgNext, ImageView imgPrevious,
      CircularImageView imgProfile, ContentLoadingProgressBar indicator, LinearLayout llNext,
      LinearLayout llPrevious, TextView txtHeading, TextView txtUsername, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownloads = btnDownloads;
    this.buttonDownload = buttonDownload;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.imgNext = imgNext;
    this.imgPrevious = imgPrevious;
    this.imgProfile = imgProfile;
    this.indicator = indicator;
    this.llNext = llNext;
    this.llPrevious = llPrevious;
    this.txtHeading = txtHeading;
    this.txtUsername = txtUsername;
    this.viewPager = viewPager;
  }
}
