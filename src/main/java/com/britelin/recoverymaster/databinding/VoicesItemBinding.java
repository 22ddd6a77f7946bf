/*
 * Binds layout I, a LinearLayout row with a check box, an image view and a name TextView, and
 * exposes each as a public final field. Inflate calls bind, and bind also works on a view inflated
 * elsewhere; either way all three children must be present or construction stops with an
 * exception.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class VoicesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox voicesCheckBox;

  @NonNull
  public final ImageView voicesImageView;

  @NonNull
  public final TextView voicesName;

  @NonNull
  public static VoicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToParent false gives the root the parent's layout
    // params, and addView below attaches it on request.
    View root = inflater.inflate(R.layout.I, parent, false);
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

  private VoicesItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox voicesCheckBox,
      @NonNull ImageView voicesImageView, @NonNull TextView voicesName) {
    this.rootView = rootView;
    this.voicesCheckBox = voicesCheckBox;
    this.voicesImageView = voicesImageView;
    this.voicesName = voicesName;
  }

  @NonNull
  public static VoicesItemBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order e2, d2, f2 and stop at the first miss, with id then
    // holding the missing id; if d2 were absent, the check box would be found but the exception
    // would report d2's resource name.
    missingId: {
      id = R.id.e2;
      CheckBox voicesCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (voicesCheckBox == null) {
        break missingId;
      }

      id = R.id.d2;
      ImageView voicesImageView = ViewBindings.findChildViewById(rootView, id);
      if (voicesImageView == null) {
        break missingId;
      }

      id = R.id.f2;
      TextView voicesName = ViewBindings.findChildViewById(rootView, id);
      if (voicesName == null) {
        break missingId;
      }

      return new VoicesItemBinding((LinearLayout) rootView, voicesCheckBox, voicesImageView,
          voicesName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
