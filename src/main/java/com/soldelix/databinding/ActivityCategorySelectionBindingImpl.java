/*
 * Looks up eight views of the category selection layout by id, casts each to its declared type and
 * passes them to the base class. A single dirty bit then tracks whether a rebind is pending. Since
 * no variables exist, executeBindings only clears that bit.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldelix.R;

public class ActivityCategorySelectionBindingImpl extends ActivityCategorySelectionBinding {
  /**
   * Id-to-slot table used by mapBindings: the ids get slots 1 to 8, and the array size of 9 passed
   * in the constructor must exceed the highest slot.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imgBackground, 1);
    sViewsWithIds.put(R.id.llback, 2);
    sViewsWithIds.put(R.id.imgBack, 3);
    sViewsWithIds.put(R.id.txtBack, 4);
    sViewsWithIds.put(R.id.txtUsername, 5);
    sViewsWithIds.put(R.id.imgProfile, 6);
    sViewsWithIds.put(R.id.fabBack, 7);
    sViewsWithIds.put(R.id.fab, 8);
  }

  public ActivityCategorySelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private ActivityCategorySelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from argument order: fab is slot 8 and fabBack is slot 7, so bindings[8]
    // and bindings[7] come first. A wrong index would cast the wrong view.
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
        , (android.widget.ImageView) bindings[3]
        , (pl.droidsonroids.gif.GifImageView) bindings[1]
        , (com.mikhaellopez.circularimageview.CircularImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Setting the flag to 1 under the lock and then requesting a rebind makes hasPendingBindings
   * report true until executeBindings resets the flag to 0.
   */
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
