/*
 * Holds typed references to the widgets of the update-profile layout, so callers reach each view
 * through a field instead of looking it up by id. Concrete subclasses collect the inflated views
 * into an array and pass them to the protected constructor, which stores each one in a final
 * field. The static inflate overloads load R.layout.activity_update_profile through
 * ViewDataBinding.inflateInternal, and bind wraps a view tree that already exists. The shorter
 * forms fill in DataBindingUtil.getDefaultComponent() and delegate to the overloads that take a
 * component.
 */
package com.soldelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.soldelix.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Abstract, so instances come only from the inflate and bind factories below or from a subclass
 * constructor.
 */
public abstract class ActivityUpdateProfileBinding extends ViewDataBinding {
  /**
   * Every view field is final and set exactly once, in the constructor, from the matching
   * argument.
   */
  @NonNull
  public final CountryCodePicker ccp;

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
  public final EditText edtState;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final ImageView imgCalender;

  @NonNull
  public final CircularImageView imgProfile;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final LinearLayout llCity;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final RelativeLayout rlCity;

  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final RelativeLayout rlDob;

  @NonNull
  public final RelativeLayout rlHeader;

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
  public final TextView txtEmail;

  @NonNull
  public final TextView txtFname;

  @NonNull
  public final TextView txtFullName;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtLname;

  @NonNull
  public final TextView txtStates;

  /**
   * Subclasses must pass the views in exactly this parameter order, because the constructor
   * assigns them by position.
   */
  protected ActivityUpdateProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountryCodePicker ccp, EditText edtCity, EditText edtEmail, EditText edtFname,
      EditText edtLname, EditText edtMobile, EditText edtState, ImageView imgBack,
      GifImageView imgBackground, ImageView imgCalender, CircularImageView imgProfile,
      ImageView imgSave, LinearLayout llCity, LinearLayout llEmail, LinearLayout llLogout,
      LinearLayout llProfile, LinearLayout llState, RelativeLayout rlCity, RelativeLayout rlCountry,
      RelativeLayout rlDob, RelativeLayout rlHeader, RelativeLayout rlStates, Spinner spCities,
      Spinner spCountry, Spinner spProvince, TextView txtCity, TextView txtCountry, TextView txtDob,
      TextView txtEmail, TextView txtFname, TextView txtFullName, TextView txtHeading,
      TextView txtLname, TextView txtStates) {
    // The root view and the local field count go to ViewDataBinding; the subclasses shown pass 0
    // because the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Many parameters share a type, so swapping two of them (for example edtCity and edtEmail)
    // still compiles but binds the wrong widget to the field.
    this.ccp = ccp;
    this.edtCity = edtCity;
    this.edtEmail = edtEmail;
    this.edtFname = edtFname;
    this.edtLname = edtLname;
    this.edtMobile = edtMobile;
    this.edtState = edtState;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.imgCalender = imgCalender;
    this.imgProfile = imgProfile;
    this.imgSave = imgSave;
    this.llCity = llCity;
    this.llEmail = llEmail;
    this.llLogout = llLogout;
    this.llProfile = llProfile;
    this.llState = llState;
    this.rlCity = rlCity;
    this.rlCountry = rlCountry;
    this.rlDob = rlDob;
    this.rlHeader = rlHeader;
    this.rlStates = rlStates;
    this.spCities = spCities;
    this.spCountry = spCountry;
    this.spProvince = spProvince;
    this.txtCity = txtCity;
    this.txtCountry = txtCountry;
    this.txtDob = txtDob;
    this.txtEmail = txtEmail;
    this.txtFname = txtFname;
    this.txtFullName = txtFullName;
    this.txtHeading = txtHeading;
    this.txtLname = txtLname;
    this.txtStates = txtStates;
  }

  /**
   * Same as the two-argument form, with the default component filled in.
   */
  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new tree is not attached to anything, so the
    // caller must place the binding's root view itself.
    return ViewDataBinding.<ActivityUpdateProfileBinding>inflateInternal(inflater, R.layout.activity_update_profile, null, false, component);
  }

  /**
   * Pass a parent to get its layout parameters, and set attachToRoot to true to also add the new
   * tree to that parent.
   */
  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and the attach flag are passed through unchanged, with the same layout id as the
    // parent-less overload.
    return ViewDataBinding.<ActivityUpdateProfileBinding>inflateInternal(inflater, R.layout.activity_update_profile, root, attachToRoot, component);
  }

  /**
   * Use this for a view tree that is already inflated from activity_update_profile, rather than
   * inflating a new one.
   */
  public static ActivityUpdateProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this abstract type, so any of the concrete subclasses can be returned
    // behind the same fields.
    return (ActivityUpdateProfileBinding)bind(component, view, R.layout.activity_update_profile);
  }
}
