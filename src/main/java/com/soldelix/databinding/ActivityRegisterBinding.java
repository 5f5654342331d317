/*
 * Abstract holder for the 27 views of one inflated layout, each in a final field: eight EditTexts,
 * six TextViews, three Spinners, three LinearLayouts, three RelativeLayouts, an ImageView, a
 * CircularImageView, a CheckBox and a CountryCodePicker. It holds no data and no logic. A subclass
 * finds the views in the inflated tree and passes them in once, after ViewDataBinding has received
 * the component, root and observed-field count.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSignup;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText edtCity;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFname;

  @NonNull
  public final EditText edtLname;

  @NonNull
  public final EditText edtMobile;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtRetype;

  @NonNull
  public final EditText edtState;

  @NonNull
  public final ImageView imgCalender;

  /**
   * Typed as the library's CircularImageView rather than ImageView, so code that uses this field
   * gets that class's methods directly.
   */
  @NonNull
  public final CircularImageView imgProfile;

  @NonNull
  public final LinearLayout llCity;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final RelativeLayout rlCity;

  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final RelativeLayout rlStates;

  @NonNull
  public final Spinner spCities;

  @NonNull
  public final Spinner spCountry;

  @NonNull
  public final Spinner spProvince;

  @NonNull
  public final TextView txtCity;

  @NonNull
  public final TextView txtCountry;

  @NonNull
  public final TextView txtDob;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtStates;

  /**
   * Parameters run in alphabetical order of field name, while the subclass's slots follow
   * sViewsWithIds order, so the slot numbers it passes look shuffled; for example, btnSignup,
   * first here, comes from slot 27. Eight EditText parameters are nearly all adjacent, so a
   * swapped pair still compiles and binds the wrong field.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSignup, CountryCodePicker ccp, CheckBox checkbox, EditText edtCity,
      EditText edtEmail, EditText edtFname, EditText edtLname, EditText edtMobile,
      EditText edtPassword, EditText edtRetype, EditText edtState, ImageView imgCalender,
      CircularImageView imgProfile, LinearLayout llCity, LinearLayout llProfile,
      LinearLayout llState, RelativeLayout rlCity, RelativeLayout rlCountry,
      RelativeLayout rlStates, Spinner spCities, Spinner spCountry, Spinner spProvince,
      TextView txtCity, TextView txtCountry, TextView txtDob, TextView txtPrivacyPolicy,
      TextView txtStates) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignup = btnSignup;
    this.ccp = ccp;
    this.checkbox = checkbox;
    this.edtCity = edtCity;
    this.edtEmail = edtEmail;
    this.edtFname = edtFname;
    this.edtLname = edtLname;
    this.edtMobile = edtMobile;
    this.edtPassword = edtPassword;
    this.edtRetype = edtRetype;
    this.edtState = edtState;
    this.imgCalender = imgCalender;
    this.imgProfile = imgProfile;
    this.llCity = llCity;
    this.llProfile = llProfile;
    this.llState = llState;
    this.rlCity = rlCity;
    this.rlCountry = rlCountry;
    this.rlStates = rlStates;
    this.spCities = spCities;
    this.spCountry = spCountry;
    this.spProvince = spProvince;
    this.txtCity = txtCity;
    this.txtCountry = txtCountry;
    this.txtDob = txtDob;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtStates = txtStates;
  }
}
