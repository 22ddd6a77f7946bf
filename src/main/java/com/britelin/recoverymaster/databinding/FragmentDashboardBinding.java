/*
 * Binds seven child views of the R.layout.z layout to public final fields on a ConstraintLayout
 * root. inflate creates the tree, attaches it by hand when asked, and passes the root to bind.
 * bind resolves the ids in a fixed order and either returns a complete binding or throws
 * NullPointerException naming the first absent id. Nothing is held statically, so each call yields
 * a new instance tied to the root it was given.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class under this id, and callers need a cast
   * to use subclass methods.
   */
  @NonNull
  public final View adview;

  @NonNull
  public final FrameLayout flContent;

  /**
   * pictureClick1 and the three test fields are all RelativeLayouts, looked up in the same order
   * they are declared.
   */
  @NonNull
  public final RelativeLayout pictureClick1;

  @NonNull
  public final RelativeLayout test001;

  @NonNull
  public final RelativeLayout test002;

  @NonNull
  public final RelativeLayout test003;

  @NonNull
  public final TextView textDashboard;

  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull View adview,
      @NonNull FrameLayout flContent, @NonNull RelativeLayout pictureClick1,
      @NonNull RelativeLayout test001, @NonNull RelativeLayout test002,
      @NonNull RelativeLayout test003, @NonNull TextView textDashboard) {
    this.rootView = rootView;
    this.adview = adview;
    this.flContent = flContent;
    this.pictureClick1 = pictureClick1;
    this.test001 = test001;
    this.test002 = test002;
    this.test003 = test003;
    this.textDashboard = textDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forbidding attachment lets the inflater build layout params for the
    // root from it, yet still return the root rather than the parent.
    View root = inflater.inflate(R.layout.z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, keeping its id for the error message.
    int id;
    missingId: {
      // adview is checked first, so a layout missing it reports this id even when later ones are
      // also absent.
      id = R.id.d;
      View adview = ViewBindings.findChildViewById(rootView, id);
      if (adview == null) {
        break missingId;
      }

      id = R.id.I;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.N0;
      RelativeLayout pictureClick1 = ViewBindings.findChildViewById(rootView, id);
      if (pictureClick1 == null) {
        break missingId;
      }

      id = R.id.b1;
      RelativeLayout test001 = ViewBindings.findChildViewById(rootView, id);
      if (test001 == null) {
        break missingId;
      }

      id = R.id.c1;
      RelativeLayout test002 = ViewBindings.findChildViewById(rootView, id);
      if (test002 == null) {
        break missingId;
      }

      id = R.id.d1;
      RelativeLayout test003 = ViewBindings.findChildViewById(rootView, id);
      if (test003 == null) {
        break missingId;
      }

      id = R.id.u1;
      TextView textDashboard = ViewBindings.findChildViewById(rootView, id);
      if (textDashboard == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast requires the root to be a
      // ConstraintLayout.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, adview, flContent,
          pictureClick1, test001, test002, test003, textDashboard);
    }
    // For example, if R.id.d, R.id.I and R.id.N0 resolve but R.id.b1 does not, id still holds
    // R.id.b1 here and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
