/*
 * Declares the forgot-password screen's view references as public final fields. A concrete binding
 * sets them once, in its constructor. The fields are three EditText inputs, two TextView buttons,
 * a back image and a heading text. Callers read them directly instead of searching the view tree.
 * All are annotated NonNull.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityForgotPwdBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLanguage;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtRetype;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView txtForgotPwd;

  /**
   * ViewDataBinding receives the component, root and local field count before the fields are
   * assigned.
   */
  protected ActivityForgotPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLanguage, TextView btnSubmit, EditText edtEmail, EditText edtPassword,
      EditText edtRetype, ImageView imgBack, TextView txtForgotPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLanguage = btnLanguage;
    this.btnSubmit = btnSubmit;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.edtRetype = edtRetype;
    this.imgBack = imgBack;
    this.txtForgotPwd = txtForgotPwd;
  }
}
