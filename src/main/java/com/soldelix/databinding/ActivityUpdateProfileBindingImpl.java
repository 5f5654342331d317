/*
 * Binds the update-profile layout by finding its 35 views and handing them to the base constructor
 * as typed fields. A static table maps each view id to an array slot from 1 to 34, with slot 0
 * reserved for the layout root. mapBindings fills an array of that size from the inflated tree,
 * and the private constructor casts each slot into the matching base-class parameter. The layout
 * declares no variables or observed fields, so the only binding state is one dirty-flag word:
 * construction and invalidateAll set it and request a rebind, and executeBindings clears it
 * without touching any view.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldelix.R;

public class ActivityUpdateProfileBindingImpl extends ActivityUpdateProfileBinding {
  /**
   * Null because the layout includes no nested layouts, so mapBindings has nothing extra to
   * resolve.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view resource ids to slot indices in the bindings array. Each index here must match the
   * cast that reads it in the private constructor. Adding a view means adding a new index, raising
   * the count passed to mapBindings, and adding a new constructor argument.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // For example, imgBackground gets slot 1, so bindings[1] is cast to GifImageView and becomes
    // the imgBackground field.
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

  public ActivityUpdateProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 35 is the root at slot 0 plus the 34 ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }
  private ActivityUpdateProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: ccp is read from
    // bindings[33] and edtCity from bindings[29]. A ClassCastException is thrown if the view with
    // an id is a different widget type.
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
    // Slot 0 holds the layout root, which this cast requires to be a RelativeLayout.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Associates this binding with root, after the root's own tag was cleared on the line above.
    setRootTag(root);
    // Marks the binding dirty so the first scheduled pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with the single bit this binding uses. Any nonzero
        // value counts as pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from construction or invalidateAll until executeBindings clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts every variable id and stores nothing, because the layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change here ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags under the lock means a concurrent invalidateAll is either
    // consumed now or left set for the next pass. No view is updated afterward, because the layout
    // has no binding expressions.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
