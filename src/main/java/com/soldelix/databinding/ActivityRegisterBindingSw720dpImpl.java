/*
 * Subclass of ActivityRegisterBindingImpl whose only member forwards both constructor arguments
 * unchanged, so it binds exactly as the parent does.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityRegisterBindingSw720dpImpl extends ActivityRegisterBindingImpl {
  public ActivityRegisterBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
