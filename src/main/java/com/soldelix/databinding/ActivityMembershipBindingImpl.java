/*
 * Binds the membership layout. It locates twelve views through a static id-to-slot table and
 * passes them, cast to their widget types, to ActivityMembershipBinding in its parameter order.
 * The layout has no variables or expressions, so the rebind cycle only keeps a dirty flag:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldelix.R;

public class ActivityMembershipBindingImpl extends ActivityMembershipBinding {
  /**
   * Maps each layout id to a slot in the array that mapBindings fills. Slots run from 1 to 12, so
   * the array passed below has 13 entries.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imgBackground, 1);
    sViewsWithIds.put(R.id.imgBack, 2);
    sViewsWithIds.put(R.id.imgLogout, 3);
    sViewsWithIds.put(R.id.subjectList, 4);
    sViewsWithIds.put(R.id.spCurrency, 5);
    sViewsWithIds.put(R.id.recylerview, 6);
    sViewsWithIds.put(R.id.edtPromoCode, 7);
    sViewsWithIds.put(R.id.llApply, 8);
    sViewsWithIds.put(R.id.textViewApply, 9);
    sViewsWithIds.put(R.id.txtSubTotal, 10);
    sViewsWithIds.put(R.id.txtTotal, 11);
    sViewsWithIds.put(R.id.imgPayment, 12);
  }

  public ActivityMembershipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // A slot whose id is not found in the inflated tree stays null, and the cast below passes that
    // null through unchanged.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }
  private ActivityMembershipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. edtPromoCode takes slot 7,
    // imgPayment takes slot 12 and is cast to TextView, recylerview takes slot 6, and subjectList
    // takes slot 4. Reordering either list pairs fields with the wrong views. The local field
    // count is 0, so nothing is observed.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (pl.droidsonroids.gif.GifImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.Spinner) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        );
    // Clears the root's tag and registers this binding on the root. invalidateAll then marks it
    // for a first pass.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only flag bit in use. requestRebind schedules executeBindings.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Keeps no variable and returns true for every id.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions exist, so clearing the flag completes the pass without touching any view.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
