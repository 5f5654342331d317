/*
 * Base holder for the eight views of the category selection screen, including two floating action
 * buttons, a circular profile image and a GIF background. Every reference is final and non-null,
 * and the constructor sets each one once.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityCategorySelectionBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final CircularImageView imgProfile;

  @NonNull
  public final LinearLayout llback;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtUsername;

  /**
   * Parameters follow alphabetical field order (fab, fabBack, imgBack and so on), which differs
   * from the order of ids in the layout table. Callers must therefore reorder the views to match.
   */
  protected ActivityCategorySelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fab, FloatingActionButton fabBack,
      ImageView imgBack, GifImageView imgBackground, CircularImageView imgProfile,
      LinearLayout llback, TextView txtBack, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.fabBack = fabBack;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.imgProfile = imgProfile;
    this.llback = llback;
    this.txtBack = txtBack;
    this.txtUsername = txtUsername;
  }
}
