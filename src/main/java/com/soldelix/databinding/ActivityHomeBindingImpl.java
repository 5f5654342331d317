/*
 * Binds the home layout. It finds fifteen views through a static id-to-slot table and passes them,
 * cast to their widget types, to ActivityHomeBinding in that class's parameter order. No variables
 * or expressions are bound. The rebind cycle only keeps a dirty flag: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldelix.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {
  /**
   * Maps each layout id to a slot in the array that mapBindings fills. Slots run from 1 to 15, so
   * the array passed below has 16 entries.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imgBackground, 1);
    sViewsWithIds.put(R.id.llBack, 2);
    sViewsWithIds.put(R.id.imgBack, 3);
    sViewsWithIds.put(R.id.txtBack, 4);
    sViewsWithIds.put(R.id.txtUsername, 5);
    sViewsWithIds.put(R.id.imgProfile, 6);
    sViewsWithIds.put(R.id.edtSearch, 7);
    sViewsWithIds.put(R.id.subCategoryList, 8);
    sViewsWithIds.put(R.id.recyclerView, 9);
    sViewsWithIds.put(R.id.rlBuzz1, 10);
    sViewsWithIds.put(R.id.rlBuzz2, 11);
    sViewsWithIds.put(R.id.rlBuzz3, 12);
    sViewsWithIds.put(R.id.rlBuzz11, 13);
    sViewsWithIds.put(R.id.rlBuzz22, 14);
    sViewsWithIds.put(R.id.rlBuzz33, 15);
  }

  public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // An id from the Nullable group that is missing from the inflated tree leaves its slot null.
    // That null then reaches the Nullable field unchanged.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
  }
  private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order differs from the parameter order. rlBuzz1 takes slot 10, rlBuzz11 takes slot
    // 13, rlBuzz2 takes slot 11 and rlBuzz22 takes slot 14, so the pairs are interleaved.
    // Reordering either list silently mismatches views. The local field count is 0, so nothing is
    // observed.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[7]
        , (android.widget.ImageView) bindings[3]
        , (pl.droidsonroids.gif.GifImageView) bindings[1]
        , (com.mikhaellopez.circularimageview.CircularImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the root's tag, registers this binding on the root, then requests a first pass
    // through invalidateAll.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the single flag bit this binding uses. requestRebind schedules executeBindings.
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
    // Stores nothing and returns true for any id.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions exist, so the pass only resets the flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
