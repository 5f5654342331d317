/*
 * Base holder of the change-password screen's views: three EditTexts for the current, new and
 * confirmed password, a back image, a GIF background and a save row. Each is final and set once.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtConfirmNewPwd;

  @NonNull
  public final EditText edtCurrentPwd;

  @NonNull
  public final EditText edtNewPwd;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final LinearLayout llSave;

  /**
   * The constructor takes views alphabetically, so edtConfirmNewPwd comes first even though it is
   * the fifth id in the layout table.
   */
  protected ActivityChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText edtConfirmNewPwd, EditText edtCurrentPwd, EditText edtNewPwd,
      ImageView imgBack, GifImageView imgBackground, LinearLayout llSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtConfirmNewPwd = edtConfirmNewPwd;
    this.edtCurrentPwd = edtCurrentPwd;
    this.edtNewPwd = edtNewPwd;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.llSave = llSave;
  }
}
