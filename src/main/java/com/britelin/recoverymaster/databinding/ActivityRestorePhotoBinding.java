/*
 * Turns the layout inflated from R.layout.k into an object holding typed references to its number
 * text, container, recover button and list. inflate produces the tree and can attach it to a
 * parent before handing it to bind. bind checks the four IDs one after another and either builds
 * the binding or reports the first missing ID through a NullPointerException. A returned binding
 * never holds a null field.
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

public final class ActivityRestorePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView photoImageNumber;

  @NonNull
  public final LinearLayout photoLinearLayout;

  @NonNull
  public final Button photoRecoverButton;

  @NonNull
  public final RecyclerView photoRecyclerView;

  /**
   * Private so construction always goes through bind's null checks.
   */
  private ActivityRestorePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView photoImageNumber, @NonNull LinearLayout photoLinearLayout,
      @NonNull Button photoRecoverButton, @NonNull RecyclerView photoRecyclerView) {
    this.rootView = rootView;
    this.photoImageNumber = photoImageNumber;
    this.photoLinearLayout = photoLinearLayout;
    this.photoRecoverButton = photoRecoverButton;
    this.photoRecyclerView = photoRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestorePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestorePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is the layout root itself; attaching is done
    // below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestorePhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup so the failing one survives the break. With I0
      // present and K0 and L0 missing, the message names K0.
      id = R.id.I0;
      TextView photoImageNumber = ViewBindings.findChildViewById(rootView, id);
      if (photoImageNumber == null) {
        break missingId;
      }

      id = R.id.J0;
      LinearLayout photoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLinearLayout == null) {
        break missingId;
      }

      id = R.id.K0;
      Button photoRecoverButton = ViewBindings.findChildViewById(rootView, id);
      if (photoRecoverButton == null) {
        break missingId;
      }

      id = R.id.L0;
      RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ActivityRestorePhotoBinding((ConstraintLayout) rootView, photoImageNumber,
          photoLinearLayout, photoRecoverButton, photoRecyclerView);
    }
    // Runs only after a break; the resource name makes the missing view identifiable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
