/*
 * Adds nothing to ActivityDownloadsBindingImpl. The constructor forwards both arguments, so view
 * lookup and the rebind cycle are the same.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityDownloadsBindingSw720dpImpl extends ActivityDownloadsBindingImpl {
  public ActivityDownloadsBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
