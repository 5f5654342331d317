/*
 * Adds nothing to ActivityEndQuizBindingImpl. The constructor forwards both arguments, so lookup
 * and rebind behave identically.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityEndQuizBindingSw600dpImpl extends ActivityEndQuizBindingImpl {
  public ActivityEndQuizBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
