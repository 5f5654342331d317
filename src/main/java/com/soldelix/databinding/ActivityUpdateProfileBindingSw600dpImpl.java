/*
 * Binds the Sw600dp variant of the update-profile layout, using the same id-to-slot table, slot
 * count and field order as the default variant. mapBindings collects the 35 views into an array,
 * with slot 0 as the root, and the private constructor casts each slot into the base-class field
 * of the same name. The only binding state is a dirty-flag word, which construction and
 * invalidateAll set and executeBindings clears. That clearing updates no view, because the layout
 * has no variables or observed fields.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldelix.R;

public class ActivityUpdateProfileBindingSw600dpImpl extends ActivityUpdateProfileBinding {
  /**
   * No included layouts, so mapBindings resolves only the views registered in sViewsWithIds.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Keys are view resource ids and values are array slots. A value must stay below 35 and match
   * the cast that reads it in the private constructor.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Slots start at 1 because slot 0 is the root. imgBackground here lands in bindings[1], which
    // is cast to GifImageView.
    sViewsWithIds.put(R.id.imgBackground, 1);
    sViewsWithIds.put(R.id.rlHeader, 2);
    sViewsWithIds.put(R.id.txtHeading, 3);
    sViewsWithIds.put(R.id.llLogout, 4);
    sViewsWithIds.put(R.id.imgSave, 5);
    sViewsWithIds.put(R.id.imgBack, 6);
    sViewsWithIds.put(R.id.llProfile, 7);
    sViewsWithIds.put(R.id.imgProfile, 8);
    sViewsWithIds.put(R.id.txtFullName, 9);
    sViewsWithIds.put(R.id.llEmail, 10);
    sViewsWithIds.put(R.id.edtEmail, 11);
    sViewsWithIds.put(R.id.txtEmail, 12);
    sViewsWithIds.put(R.id.edtFname, 13);
    sViewsWithIds.put(R.id.txtFname, 14);
    sViewsWithIds.put(R.id.edtLname, 15);
    sViewsWithIds.put(R.id.txtLname, 16);
    sViewsWithIds.put(R.id.rlDob, 17);
    sViewsWithIds.put(R.id.txtDob, 18);
    sViewsWithIds.put(R.id.imgCalender, 19);
    sViewsWithIds.put(R.id.rlCountry, 20);
    sViewsWithIds.put(R.id.txtCountry, 21);
    sViewsWithIds.put(R.id.spCountry, 22);
    sViewsWithIds.put(R.id.llState, 23);
    sViewsWithIds.put(R.id.edtState, 24);
    sViewsWithIds.put(R.id.rlStates, 25);
    sViewsWithIds.put(R.id.spProvince, 26);
    sViewsWithIds.put(R.id.txtStates, 27);
    sViewsWithIds.put(R.id.llCity, 28);
    sViewsWithIds.put(R.id.edtCity, 29);
    sViewsWithIds.put(R.id.rlCity, 30);
    sViewsWithIds.put(R.id.spCities, 31);
    sViewsWithIds.put(R.id.txtCity, 32);
    sViewsWithIds.put(R.id.ccp, 33);
    sViewsWithIds.put(R.id.edtMobile, 34);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  /**
   * Views are found in the tree passed as root, so it must be inflated from this variant of the
   * layout.
   */
  public ActivityUpdateProfileBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 35 slots cover the root plus the 34 registered ids, and an index at or above this count
    // would not fit the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }
  private ActivityUpdateProfileBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go in the base constructor's parameter order, with slots picked by id: edtEmail is
    // bindings[11] and edtFname is bindings[13]. If a view with that id is another widget type,
    // the cast throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.hbb20.CountryCodePicker) bindings[33]
        , (android.widget.EditText) bindings[29]
        , (android.widget.EditText) bindings[11]
        , (android.widget.EditText) bindings[13]
        , (android.widget.EditText) bindings[15]
        , (android.widget.EditText) bindings[34]
        , (android.widget.EditText) bindings[24]
        , (android.widget.ImageView) bindings[6]
        , (pl.droidsonroids.gif.GifImageView) bindings[1]
        , (android.widget.ImageView) bindings[19]
        , (com.mikhaellopez.circularimageview.CircularImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.RelativeLayout) bindings[30]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[17]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[25]
        , (android.widget.Spinner) bindings[31]
        , (android.widget.Spinner) bindings[22]
        , (android.widget.Spinner) bindings[26]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[27]
        );
    // The root in slot 0 must be a RelativeLayout in this variant as well.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Associates this binding with root once the root's tag has been cleared.
    setRootTag(root);
    // Sets the dirty bit and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because there are no expressions to track separately.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending means any bit is set, which is true right after construction.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every id is reported as handled even though nothing is stored, since the layout has no
    // variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so no change is ever treated as one.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock keeps a concurrent invalidateAll from being
    // lost. The copied flags are not used to update anything.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
