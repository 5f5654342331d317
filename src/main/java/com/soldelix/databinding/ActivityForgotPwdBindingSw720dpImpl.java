/*
 * Extends ActivityForgotPwdBindingImpl with nothing new. Both constructor arguments pass straight
 * through, so behavior is identical.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityForgotPwdBindingSw720dpImpl extends ActivityForgotPwdBindingImpl {
  public ActivityForgotPwdBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
