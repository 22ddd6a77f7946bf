/*
 * Binds the media documents layout R.layout.g: a RecyclerView, a LinearLayout, a Button and two
 * TextViews under a ConstraintLayout root. inflate creates the views from the layout and passes
 * the root to bind, which resolves each of the five by ID in a fixed order and builds the binding
 * only if all are present; otherwise it throws NullPointerException with the resource name of the
 * first one missing.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class ActivityMediaDocumentsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView documentsRecyclerView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView mediaDocumentsNumber;

  @NonNull
  public final Button mediaDocumentsRecoverButton;

  @NonNull
  public final TextView mediaDocumentsText;

  private ActivityMediaDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView documentsRecyclerView, @NonNull LinearLayout linearLayout2,
      @NonNull TextView mediaDocumentsNumber, @NonNull Button mediaDocumentsRecoverButton,
      @NonNull TextView mediaDocumentsText) {
    this.rootView = rootView;
    this.documentsRecyclerView = documentsRecyclerView;
    this.linearLayout2 = linearLayout2;
    this.mediaDocumentsNumber = mediaDocumentsNumber;
    this.mediaDocumentsRecoverButton = mediaDocumentsRecoverButton;
    this.mediaDocumentsText = mediaDocumentsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater for layout params only; the root is added to parent afterward
   * when attachToRoot is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityMediaDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.g, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // Search order is R.id.C, R.id.e0, R.id.r0, R.id.s0, R.id.t0; id always holds the ID being
    // tried, so if both R.id.r0 and R.id.t0 are absent the exception reports R.id.r0.
    missingId: {
      id = R.id.C;
      RecyclerView documentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.e0;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.r0;
      TextView mediaDocumentsNumber = ViewBindings.findChildViewById(rootView, id);
      if (mediaDocumentsNumber == null) {
        break missingId;
      }

      id = R.id.s0;
      Button mediaDocumentsRecoverButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaDocumentsRecoverButton == null) {
        break missingId;
      }

      id = R.id.t0;
      TextView mediaDocumentsText = ViewBindings.findChildViewById(rootView, id);
      if (mediaDocumentsText == null) {
        break missingId;
      }

      return new ActivityMediaDocumentsBinding((ConstraintLayout) rootView, documentsRecyclerView,
          linearLayout2, mediaDocumentsNumber, mediaDocumentsRecoverButton, mediaDocumentsText);
    }
    // getResourceName converts the numeric ID into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
