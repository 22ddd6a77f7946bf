/*
 * Binds a list-row style layout with a LinearLayout root to its checkbox and image. inflate builds
 * the tree and passes it to bind. bind finds both views, or throws with the resource name of the
 * first id that is absent, before the private constructor stores them.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox photoCheckBox;

  @NonNull
  public final ImageView photoImage;

  private PhotoItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox photoCheckBox,
      @NonNull ImageView photoImage) {
    this.rootView = rootView;
    this.photoCheckBox = photoCheckBox;
    this.photoImage = photoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a non-null parent is required, and the row is added to it before
   * bind validates the children.
   */
  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checkbox id R.id.H0 is searched before the image id R.id.G0, so if both are missing the
    // exception names R.id.H0.
    missingId: {
      id = R.id.H0;
      // A view found under this id that is not a CheckBox throws ClassCastException here instead
      // of being reported as missing.
      CheckBox photoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (photoCheckBox == null) {
        break missingId;
      }

      id = R.id.G0;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // Unlike the other bindings, this root is cast to LinearLayout, so the layout's root element
      // must be a LinearLayout.
      return new PhotoItemBinding((LinearLayout) rootView, photoCheckBox, photoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
