/*
 * Holds typed references to a ConstraintLayout root, the TextView ViewP and a RecyclerView,
 * resolved once by bind so callers skip repeated lookups. Either inflate overload passes the new
 * root to bind, and bind can also be called directly on a root already inflated from the same
 * layout.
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

public final class ActivityViewPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ViewP;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityViewPictureBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ViewP,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ViewP = ViewP;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout params from the
    // parent even when the caller keeps it detached.
    View root = inflater.inflate(R.layout.q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPictureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.b;
      TextView ViewP = ViewBindings.findChildViewById(rootView, id);
      if (ViewP == null) {
        break missingId;
      }

      // Reached only if ViewP was found; overwriting id here is what lets the failure path report
      // the second ID instead of the first.
      id = R.id.T0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityViewPictureBinding((ConstraintLayout) rootView, ViewP, recyclerView);
    }
    // Turns the numeric ID left in id into its resource name for the error message; this runs only
    // after a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
