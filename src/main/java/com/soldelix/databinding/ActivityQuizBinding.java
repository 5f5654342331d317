/*
 * Abstract holder for eleven views of one inflated layout: a GifImageView, three ImageViews, a
 * LinearLayout, a RecyclerView and five TextViews. Each is a final field, assigned once after
 * ViewDataBinding has taken the component, root and field count.
 */
package com.soldelix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityQuizBinding extends ViewDataBinding {
  @NonNull
  public final GifImageView imgBackground;

  @NonNull
  public final ImageView imgEndQuiz;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgQue;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final RecyclerView optionArrayList;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtNoQuestions;

  @NonNull
  public final TextView txtNotes;

  @NonNull
  public final TextView txtQuestion;

  @NonNull
  public final TextView txtScore;

  /**
   * Parameters follow the alphabetical order of the field names, not the slot order. Two views of
   * the same type passed in swapped positions would still compile and land in the wrong fields.
   */
  protected ActivityQuizBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GifImageView imgBackground, ImageView imgEndQuiz, ImageView imgNext, ImageView imgQue,
      LinearLayout llAudio, RecyclerView optionArrayList, TextView txtHeading,
      TextView txtNoQuestions, TextView txtNotes, TextView txtQuestion, TextView txtScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.imgEndQuiz = imgEndQuiz;
    this.imgNext = imgNext;
    this.imgQue = imgQue;
    this.llAudio = llAudio;
    this.optionArrayList = optionArrayList;
    this.txtHeading = txtHeading;
    this.txtNoQuestions = txtNoQuestions;
    this.txtNotes = txtNotes;
    this.txtQuestion = txtQuestion;
    this.txtScore = txtScore;
  }
}
