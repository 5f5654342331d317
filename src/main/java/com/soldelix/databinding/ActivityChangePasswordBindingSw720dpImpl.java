/*
 * Adds nothing to ActivityChangePasswordBindingImpl: the constructor forwards both arguments, so
 * view lookup and dirty-bit handling are unchanged.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityChangePasswordBindingSw720dpImpl extends ActivityChangePasswordBindingImpl {
  public ActivityChangePasswordBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
