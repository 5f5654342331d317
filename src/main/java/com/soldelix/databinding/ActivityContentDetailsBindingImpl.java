/*
 * Looks up the thirteen tagged views of the content details layout, casts each to its declared
 * type and gives them to the base class. A single dirty bit marks a pending rebind, and since
 * there are no variables or observed fields, executeBindings only clears it.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldelix.R;

public class ActivityContentDetailsBindingImpl extends ActivityContentDetailsBinding {
  /**
   * Ids map to slots 1 to 13 in layout order, and the constructor passes 14 to mapBindings so that
   * every slot fits.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imgBackground, 1);
    sViewsWithIds.put(R.id.imgBack, 2);
    sViewsWithIds.put(R.id.txtHeading, 3);
    sViewsWithIds.put(R.id.txtUsername, 4);
    sViewsWithIds.put(R.id.imgProfile, 5);
    sViewsWithIds.put(R.id.viewPager, 6);
    sViewsWithIds.put(R.id.llPrevious, 7);
    sViewsWithIds.put(R.id.imgPrevious, 8);
    sViewsWithIds.put(R.id.buttonDownload, 9);
    sViewsWithIds.put(R.id.indicator, 10);
    sViewsWithIds.put(R.id.btnDownloads, 11);
    sViewsWithIds.put(R.id.llNext, 12);
    sViewsWithIds.put(R.id.imgNext, 13);
  }

  public ActivityContentDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }
  private ActivityContentDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot the id table assigned: btnDownloads is slot 11, buttonDownload 9,
    // imgBack 2, and so on. Several neighbours share a type (three ImageViews and three
    // LinearLayouts), so a swapped index would compile and run but wire the wrong view.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[2]
        , (pl.droidsonroids.gif.GifImageView) bindings[1]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[8]
        , (com.mikhaellopez.circularimageview.CircularImageView) bindings[5]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[10]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.viewpager.widget.ViewPager) bindings[6]
        );
    // The root tag is cleared before setRootTag links this binding to the root. invalidateAll runs
    // last, after every view field has been assigned.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is accepted and ignored.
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
