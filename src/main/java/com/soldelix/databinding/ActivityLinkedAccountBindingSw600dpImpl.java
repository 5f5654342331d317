/*
 * Adds nothing to ActivityLinkedAccountBindingImpl. The constructor forwards both arguments, so
 * view lookup and rebind work exactly the same.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityLinkedAccountBindingSw600dpImpl extends ActivityLinkedAccountBindingImpl {
  public ActivityLinkedAccountBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
