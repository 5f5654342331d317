/*
 * Declares the language-selection screen's views as public final fields, set once in the
 * constructor. The fields are a floating action button, a circular profile image, a RecyclerView
 * and a username text. Callers use the fields directly. All four are annotated NonNull.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class ActivityLanguageSelectionBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CircularImageView imgProfile;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtUsername;

  /**
   * Calls ViewDataBinding's constructor before storing the four views.
   */
  protected ActivityLanguageSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fab, CircularImageView imgProfile,
      RecyclerView recyclerView, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.imgProfile = imgProfile;
    this.recyclerView = recyclerView;
    this.txtUsername = txtUsername;
  }
}
