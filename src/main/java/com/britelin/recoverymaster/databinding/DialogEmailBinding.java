/*
 * Binds a ConstraintLayout-rooted dialog layout holding two ImageViews and three TextViews,
 * exposing them as final fields. Either inflate overload produces the root and passes it to bind.
 * bind resolves the five IDs in declaration order and returns a binding only when all exist.
 * Otherwise it throws a NullPointerException whose message is the missing view's resource name.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class DialogEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvYes;

  /**
   * Private, so a binding can only be built through bind, with all five views already checked
   * non-null.
   */
  private DialogEmailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCopy, @NonNull TextView tvText, @NonNull TextView tvText1,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCopy = ivCopy;
    this.tvText = tvText;
    this.tvText1 = tvText1;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent; the manual addView below is the only attachment
    // path, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The ImageViews are resolved before the TextViews; if ivClose's ID is absent, id stays
      // R.id.T and none of the four later lookups run.
      id = R.id.T;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.U;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.H1;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.I1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.R1;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout; the five children are passed in the
      // constructor's parameter order.
      return new DialogEmailBinding((ConstraintLayout) rootView, ivClose, ivCopy, tvText, tvText1,
          tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
