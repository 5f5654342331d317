/*
 * Base binding with no view fields; it only forwards the component, the root and the local field
 * count to ViewDataBinding.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityDetailsBinding extends ViewDataBinding {
  protected ActivityDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
