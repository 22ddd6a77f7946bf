/*
 * Gives an activity direct, typed access to one TextView and one RecyclerView from a
 * ConstraintLayout-rooted layout. Both inflate overloads end in bind. bind looks up each child by
 * ID in a fixed order and builds the object only after every lookup succeeds, so a returned
 * instance never has a null field. A missing view instead ends in a NullPointerException naming
 * that view's resource.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class ActivityViewDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ViewD;

  @NonNull
  public final RecyclerView documentsRecyclerView;

  private ActivityViewDocumentsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ViewD,
      @NonNull RecyclerView documentsRecyclerView) {
    this.rootView = rootView;
    this.ViewD = ViewD;
    this.documentsRecyclerView = documentsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and attaching is done by
    // hand below; attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewDocumentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.a;
      TextView ViewD = ViewBindings.findChildViewById(rootView, id);
      if (ViewD == null) {
        break missingId;
      }

      id = R.id.C;
      RecyclerView documentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecyclerView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new ActivityViewDocumentsBinding((ConstraintLayout) rootView, ViewD,
          documentsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
