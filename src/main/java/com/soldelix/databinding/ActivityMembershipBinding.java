/*
 * Declares the membership screen's views as public final fields, set once by a concrete binding's
 * constructor. The fields include a promo-code input with its apply controls, a currency Spinner,
 * two RecyclerViews, the subtotal and total texts, and navigation images. Callers read and write
 * these views directly. All are annotated NonNull.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityMembershipBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtPromoCode;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final ImageView imgLogout;

  /**
   * Holds a TextView, not an ImageView, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView imgPayment;

  @NonNull
  public final LinearLayout llApply;

  /**
   * Kept separate from subjectList. Each RecyclerView needs its own adapter.
   */
  @NonNull
  public final RecyclerView recylerview;

  @NonNull
  public final Spinner spCurrency;

  @NonNull
  public final RecyclerView subjectList;

  @NonNull
  public final TextView textViewApply;

  @NonNull
  public final TextView txtSubTotal;

  @NonNull
  public final TextView txtTotal;

  /**
   * Passes the component, root and local field count to ViewDataBinding before storing the twelve
   * views.
   */
  protected ActivityMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtPromoCode, ImageView imgBack, GifImageView imgBackground, ImageView imgLogout,
      TextView imgPayment, LinearLayout llApply, RecyclerView recylerview, Spinner spCurrency,
      RecyclerView subjectList, TextView textViewApply, TextView txtSubTotal, TextView txtTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtPromoCode = edtPromoCode;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.imgLogout = imgLogout;
    this.imgPayment = imgPayment;
    this.llApply = llApply;
    this.recylerview = recylerview;
    this.spCurrency = spCurrency;
    this.subjectList = subjectList;
    this.textViewApply = textViewApply;
    this.txtSubTotal = txtSubTotal;
    this.txtTotal = txtTotal;
  }
}
