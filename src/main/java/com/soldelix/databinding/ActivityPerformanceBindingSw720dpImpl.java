/*
 * Inherits everything from ActivityPerformanceBindingImpl. Its only member is a constructor that
 * forwards the component and root unchanged.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityPerformanceBindingSw720dpImpl extends ActivityPerformanceBindingImpl {
  public ActivityPerformanceBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
