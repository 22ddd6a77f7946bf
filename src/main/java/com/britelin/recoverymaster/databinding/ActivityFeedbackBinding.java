/*
 * Binds the feedback layout R.layout.e to eleven typed fields under a ConstraintLayout root: a
 * CardView, three EditText inputs, a Spinner, a MaterialButton and five TextViews. inflate turns
 * the layout into views and hands the root to bind, which fetches every field by ID before calling
 * the private constructor, so each field of a returned binding refers to a view found in that
 * tree. The binding holds no state beyond these view references and the root.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.britelin.recoverymaster.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final Spinner tvSpinner1;

  @NonNull
  public final MaterialButton tvSubmit;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final TextView tvWordCount;

  /**
   * Private, so instances come only from bind, which supplies the arguments in declaration order.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull EditText etContent, @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull Spinner tvSpinner1, @NonNull MaterialButton tvSubmit, @NonNull TextView tvText1,
      @NonNull TextView tvText2, @NonNull TextView tvText3, @NonNull TextView tvText4,
      @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.etContent = etContent;
    this.etName = etName;
    this.etPhone = etPhone;
    this.tvSpinner1 = tvSpinner1;
    this.tvSubmit = tvSubmit;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent only for layout params and attaches manually; when attachToRoot is true
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow a fixed order from R.id.k to R.id.Q1; a null at any step breaks out with id
    // still set to that step's ID, so a layout lacking only the Spinner yields a message built
    // from R.id.F1.
    missingId: {
      id = R.id.k;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.D;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.E;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.F;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.F1;
      Spinner tvSpinner1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinner1 == null) {
        break missingId;
      }

      id = R.id.G1;
      // findChildViewById returns its result through generic inference, so the declared type must
      // match the view in the layout; a view of another class surfaces as ClassCastException at
      // this assignment, not as a missing ID.
      MaterialButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.I1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.J1;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.K1;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.L1;
      TextView tvText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvText4 == null) {
        break missingId;
      }

      id = R.id.Q1;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast needs a ConstraintLayout.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, cardView, etContent, etName,
          etPhone, tvSpinner1, tvSubmit, tvText1, tvText2, tvText3, tvText4, tvWordCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
