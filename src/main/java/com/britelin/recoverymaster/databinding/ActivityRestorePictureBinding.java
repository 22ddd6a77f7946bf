/*
 * Exposes four typed child views of the layout inflated from R.layout.l. inflate creates the tree,
 * optionally adds it to a parent, then calls bind. bind looks up each ID in a fixed order and
 * returns a binding only when all four exist; otherwise it throws with the name of the first
 * missing one. Fields are final and set once, so a binding keeps pointing at the views it was
 * created with.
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

public final class ActivityRestorePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView imageNumber;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button recoverButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only from bind, so every argument has already been checked for null.
   */
  private ActivityRestorePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView imageNumber, @NonNull LinearLayout linearLayout,
      @NonNull Button recoverButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageNumber = imageNumber;
    this.linearLayout = linearLayout;
    this.recoverButton = recoverButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestorePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestorePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root. A given parent
    // still shapes its layout params. A null parent combined with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestorePictureBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The checks run in the order R, c0, S0, T0, and the first failure ends the block; if c0 and
      // T0 were both missing, only c0 is reported.
      id = R.id.R;
      TextView imageNumber = ViewBindings.findChildViewById(rootView, id);
      if (imageNumber == null) {
        break missingId;
      }

      id = R.id.c0;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.S0;
      Button recoverButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverButton == null) {
        break missingId;
      }

      id = R.id.T0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // ClassCastException here if the root view is not a ConstraintLayout.
      return new ActivityRestorePictureBinding((ConstraintLayout) rootView, imageNumber,
          linearLayout, recoverButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
