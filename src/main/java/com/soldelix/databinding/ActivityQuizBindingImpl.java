/*
 * Builds an ActivityQuizBinding. mapBindings fills a 12-slot array from the root's view tree using
 * sViewsWithIds, and the private constructor casts slots 1 to 11 into the parent's fields, tags
 * the root and schedules a first pass. Nothing is stored or observed, so each pass only clears
 * mDirtyFlags.
 */
package com.soldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldelix.R;

public class ActivityQuizBindingImpl extends ActivityQuizBinding {
  /**
   * Slot numbers run from 1 to 11 in the order the ids are added here; slot 0 is never read.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imgBackground, 1);
    sViewsWithIds.put(R.id.txtHeading, 2);
    sViewsWithIds.put(R.id.imgEndQuiz, 3);
    sViewsWithIds.put(R.id.txtNoQuestions, 4);
    sViewsWithIds.put(R.id.txtScore, 5);
    sViewsWithIds.put(R.id.txtQuestion, 6);
    sViewsWithIds.put(R.id.txtNotes, 7);
    sViewsWithIds.put(R.id.imgQue, 8);
    sViewsWithIds.put(R.id.llAudio, 9);
    sViewsWithIds.put(R.id.optionArrayList, 10);
    sViewsWithIds.put(R.id.imgNext, 11);
  }

  public ActivityQuizBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }
  private ActivityQuizBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's alphabetical parameters, so the slots look shuffled. For
    // example, txtScore, the last argument, comes from slot 5.
    super(bindingComponent, root, 0
        , (pl.droidsonroids.gif.GifImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    // The root's tag is cleared first so that setRootTag can store this binding on the view.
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
   * Returns true from construction until executeBindings zeroes the flags. The field starts with
   * all bits set, and invalidateAll narrows it to 1.
   */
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
