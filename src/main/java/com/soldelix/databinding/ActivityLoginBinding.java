/*
 * Declares the login screen's two TextView buttons as public final fields, set once by a concrete
 * binding's constructor and read directly by callers.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLanguage;

  @NonNull
  public final TextView btnLogin;

  /**
   * ViewDataBinding is built before the two buttons are stored.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLanguage, TextView btnLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLanguage = btnLanguage;
    this.btnLogin = btnLogin;
  }
}
