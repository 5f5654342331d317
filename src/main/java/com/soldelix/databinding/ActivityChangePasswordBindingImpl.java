/*
 * Binds the six tagged views of the change-password layout to the base class fields and keeps one
 * dirty bit. There are no variables or observed fields, so a rebind does nothing but clear that
 * bit.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldelix.R;

public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding {
  /**
   * Slots 1 to 6 fit the array size of 7 handed to mapBindings.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imgBackground, 1);
    sViewsWithIds.put(R.id.imgBack, 2);
    sViewsWithIds.put(R.id.edtCurrentPwd, 3);
    sViewsWithIds.put(R.id.edtNewPwd, 4);
    sViewsWithIds.put(R.id.edtConfirmNewPwd, 5);
    sViewsWithIds.put(R.id.llSave, 6);
  }

  public ActivityChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private ActivityChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example of the reordering: edtConfirmNewPwd is slot 5 but the first argument, and
    // edtCurrentPwd (slot 3) is second, matching the base constructor's alphabetical list.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[5]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (pl.droidsonroids.gif.GifImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  /**
   * Accepts and ignores every variable, returning true as if it had been set.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
