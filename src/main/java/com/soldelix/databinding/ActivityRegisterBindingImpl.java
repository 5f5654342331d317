/*
 * Builds an ActivityRegisterBinding from an inflated root. mapBindings walks the view tree and
 * places each view whose id appears in sViewsWithIds at its slot in a 28-entry array. The private
 * constructor casts slots 1 to 27 into the parent's fields, resets the root tag and marks the
 * binding dirty. Because no variables or observed fields exist, executeBindings updates no views.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldelix.R;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {
  /**
   * Each id maps to one slot. Adding a view takes a new id here, a larger array size below, and a
   * cast at the matching position of the parent's parameter list.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.llProfile, 1);
    sViewsWithIds.put(R.id.imgProfile, 2);
    sViewsWithIds.put(R.id.edtEmail, 3);
    sViewsWithIds.put(R.id.edtFname, 4);
    sViewsWithIds.put(R.id.edtLname, 5);
    sViewsWithIds.put(R.id.rlCountry, 6);
    sViewsWithIds.put(R.id.txtCountry, 7);
    sViewsWithIds.put(R.id.spCountry, 8);
    sViewsWithIds.put(R.id.rlStates, 9);
    sViewsWithIds.put(R.id.txtStates, 10);
    sViewsWithIds.put(R.id.spProvince, 11);
    sViewsWithIds.put(R.id.llState, 12);
    sViewsWithIds.put(R.id.edtState, 13);
    sViewsWithIds.put(R.id.rlCity, 14);
    sViewsWithIds.put(R.id.txtCity, 15);
    sViewsWithIds.put(R.id.spCities, 16);
    sViewsWithIds.put(R.id.llCity, 17);
    sViewsWithIds.put(R.id.edtCity, 18);
    sViewsWithIds.put(R.id.txtDob, 19);
    sViewsWithIds.put(R.id.imgCalender, 20);
    sViewsWithIds.put(R.id.ccp, 21);
    sViewsWithIds.put(R.id.edtMobile, 22);
    sViewsWithIds.put(R.id.edtPassword, 23);
    sViewsWithIds.put(R.id.edtRetype, 24);
    sViewsWithIds.put(R.id.checkbox, 25);
    sViewsWithIds.put(R.id.txtPrivacyPolicy, 26);
    sViewsWithIds.put(R.id.btnSignup, 27);
  }

  public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 28 covers slots 0 through 27; slot 0 is never read.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
  }
  private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the parent's alphabetical parameters: btnSignup is slot 27, ccp slot 21 and
    // checkbox slot 25. A view of the wrong type in a slot fails with ClassCastException at
    // construction.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[27]
        , (com.hbb20.CountryCodePicker) bindings[21]
        , (android.widget.CheckBox) bindings[25]
        , (android.widget.EditText) bindings[18]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.EditText) bindings[22]
        , (android.widget.EditText) bindings[23]
        , (android.widget.EditText) bindings[24]
        , (android.widget.EditText) bindings[13]
        , (android.widget.ImageView) bindings[20]
        , (com.mikhaellopez.circularimageview.CircularImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.Spinner) bindings[16]
        , (android.widget.Spinner) bindings[8]
        , (android.widget.Spinner) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[10]
        );
    // Clearing the tag first lets setRootTag place this binding on the root view, where it can be
    // looked up later.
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

  /**
   * Returns true while mDirtyFlags is non-zero. The field holds all bits set at initialisation, 1
   * after invalidateAll, and 0 once executeBindings has run.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  /**
   * Accepts any id and value, keeps nothing and reports true.
   */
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
