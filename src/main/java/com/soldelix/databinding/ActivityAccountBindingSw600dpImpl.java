package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Adds nothing to ActivityAccountBindingImpl: the constructor passes both arguments straight up,
 * so views and dirty-bit handling are identical.
 */
public class ActivityAccountBindingSw600dpImpl extends ActivityAccountBindingImpl {
  public ActivityAccountBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
