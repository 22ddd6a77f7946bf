/*
 * Maps the layout inflated from R.layout.n onto typed fields for a container, a count text, a
 * recover button and a list. inflate creates the view tree, optionally adds it to a parent, and
 * calls bind. bind looks the four IDs up in order, building the binding when all are present and
 * throwing a NullPointerException with the first missing ID's name otherwise. Callers therefore
 * never see a binding with a null view field.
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

public final class ActivityRestoreVoicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView voicesNumber;

  @NonNull
  public final Button voicesRecoverButton;

  @NonNull
  public final RecyclerView voicesRecyclerView;

  /**
   * Only bind constructs instances, after all four lookups succeed.
   */
  private ActivityRestoreVoicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout3, @NonNull TextView voicesNumber,
      @NonNull Button voicesRecoverButton, @NonNull RecyclerView voicesRecyclerView) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.voicesNumber = voicesNumber;
    this.voicesRecoverButton = voicesRecoverButton;
    this.voicesRecyclerView = voicesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreVoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreVoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout root. The parent, if given, still supplies
    // layout params for it. With attachToParent true and parent null, addView fails.
    View root = inflater.inflate(R.layout.n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreVoicesBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Order is f0, g2, h2, i2; with g2 and i2 both absent, the exception names g2 because
      // lookups stop at the first miss.
      id = R.id.f0;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.g2;
      TextView voicesNumber = ViewBindings.findChildViewById(rootView, id);
      if (voicesNumber == null) {
        break missingId;
      }

      id = R.id.h2;
      Button voicesRecoverButton = ViewBindings.findChildViewById(rootView, id);
      if (voicesRecoverButton == null) {
        break missingId;
      }

      id = R.id.i2;
      RecyclerView voicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voicesRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityRestoreVoicesBinding((ConstraintLayout) rootView, linearLayout3,
          voicesNumber, voicesRecoverButton, voicesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
