/*
 * Binds the full-size picture layout R.layout.c, holding a Button named backButton and an
 * ImageView named bigPicture under a ConstraintLayout root. inflate builds the tree and bind
 * resolves both views by ID, returning a binding only when both are present.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class ActivityBigPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView bigPicture;

  private ActivityBigPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull ImageView bigPicture) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bigPicture = bigPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching, so parent only shapes its layout params; with
   * attachToRoot true, the root is added to parent by hand, and parent must not be null.
   */
  @NonNull
  public static ActivityBigPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBigPictureBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it holds the ID that failed, here R.id.f or
    // R.id.g, checked in that order.
    missingId: {
      id = R.id.f;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView bigPicture = ViewBindings.findChildViewById(rootView, id);
      if (bigPicture == null) {
        break missingId;
      }

      return new ActivityBigPictureBinding((ConstraintLayout) rootView, backButton, bigPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
