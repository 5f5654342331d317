/*
 * Declares the end-quiz screen's view references as public final fields. A concrete binding fills
 * each field exactly once, in its constructor, from views found in the inflated layout. Callers
 * then reach the two buttons, the back image, the animated background and the three text views
 * directly, with no view lookups. Every field is annotated NonNull.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityEndQuizBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNextVideo;

  @NonNull
  public final TextView btnTryAgain;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtScore;

  @NonNull
  public final TextView txtTotalScore;

  /**
   * Hands the component, root and local field count to ViewDataBinding first; only then are the
   * views stored.
   */
  protected ActivityEndQuizBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNextVideo, TextView btnTryAgain, ImageView imgBack, GifImageView imgBackground,
      TextView txtHeading, TextView txtScore, TextView txtTotalScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextVideo = btnNextVideo;
    this.btnTryAgain = btnTryAgain;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.txtHeading = txtHeading;
    this.txtScore = txtScore;
    this.txtTotalScore = txtTotalScore;
  }
}
