/*
 * Adds nothing to ActivityContentDetailsBindingImpl: the constructor forwards both arguments, so
 * view lookup and dirty-bit handling are unchanged.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityContentDetailsBindingSw600dpImpl extends ActivityContentDetailsBindingImpl {
  public ActivityContentDetailsBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
