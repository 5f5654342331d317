/*
 * Declares the home screen's view references as public final fields, set once in the constructor
 * by a concrete binding. The fields cover a search box, the profile and background images, two
 * RecyclerViews and six RelativeLayouts. Most fields are annotated NonNull. Four of them (imgBack,
 * llBack, subCategoryList and txtBack) are annotated Nullable, so code that uses them must check
 * for null first.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  /**
   * Nullable: the layout being bound may lack this view, in which case this field is null.
   */
  @Nullable
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final CircularImageView imgProfile;

  /**
   * Nullable like imgBack. Check for null before adding click handlers or changing visibility.
   */
  @Nullable
  public final LinearLayout llBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBuzz1;

  @NonNull
  public final RelativeLayout rlBuzz11;

  @NonNull
  public final RelativeLayout rlBuzz2;

  @NonNull
  public final RelativeLayout rlBuzz22;

  @NonNull
  public final RelativeLayout rlBuzz3;

  @NonNull
  public final RelativeLayout rlBuzz33;

  /**
   * Nullable, unlike recyclerView. An adapter can only be attached after a null check.
   */
  @Nullable
  public final RecyclerView subCategoryList;

  @Nullable
  public final TextView txtBack;

  @NonNull
  public final TextView txtUsername;

  /**
   * Stores exactly what it receives. Any of the four Nullable parameters may arrive as null.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearch, ImageView imgBack, GifImageView imgBackground,
      CircularImageView imgProfile, LinearLayout llBack, RecyclerView recyclerView,
      RelativeLayout rlBuzz1, RelativeLayout rlBuzz11, RelativeLayout rlBuzz2,
      RelativeLayout rlBuzz22, RelativeLayout rlBuzz3, RelativeLayout rlBuzz33,
      RecyclerView subCategoryList, TextView txtBack, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.imgProfile = imgProfile;
    this.llBack = llBack;
    this.recyclerView = recyclerView;
    this.rlBuzz1 = rlBuzz1;
    this.rlBuzz11 = rlBuzz11;
    this.rlBuzz2 = rlBuzz2;
    this.rlBuzz22 = rlBuzz22;
    this.rlBuzz3 = rlBuzz3;
    this.rlBuzz33 = rlBuzz33;
    this.subCategoryList = subCategoryList;
    this.txtBack = txtBack;
    this.txtUsername = txtUsername;
  }
}
