/*
 * Gives typed access to a LinearLayout row from layout H that holds a check box and an image view.
 * Inflating and binding an existing view share one path: inflate builds the view and passes it to
 * bind, which finds both children by id, throws if either is missing, and otherwise constructs the
 * binding.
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

public final class VideosItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox videosCheckBox;

  @NonNull
  public final ImageView videosImageView;

  @NonNull
  public static VideosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, so the parent is
    // used here only to derive layout params.
    View root = inflater.inflate(R.layout.H, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private VideosItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox videosCheckBox,
      @NonNull ImageView videosImageView) {
    this.rootView = rootView;
    this.videosCheckBox = videosCheckBox;
    this.videosImageView = videosImageView;
  }

  @NonNull
  public static VideosItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order Z1 then Y1, and the first one that returns null exits the block
    // with id still set to it, so that id's resource name goes into the exception message.
    missingId: {
      id = R.id.Z1;
      CheckBox videosCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (videosCheckBox == null) {
        break missingId;
      }

      id = R.id.Y1;
      ImageView videosImageView = ViewBindings.findChildViewById(rootView, id);
      if (videosImageView == null) {
        break missingId;
      }

      return new VideosItemBinding((LinearLayout) rootView, videosCheckBox, videosImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
