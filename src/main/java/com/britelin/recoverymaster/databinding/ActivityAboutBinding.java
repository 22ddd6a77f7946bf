/*
 * Binds the about layout R.layout.a to typed fields. inflate turns the layout into a view tree and
 * hands its root to bind, which looks up nine required child views by ID and passes them with the
 * root to the private constructor. Callers reach the tree through getRoot and the public final
 * fields, which keep pointing at the same views for the life of the binding. A binding is obtained
 * only through inflate or bind, and bind throws rather than return a partly filled binding.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Kept private and exposed as ConstraintLayout through getRoot; bind casts the view it receives
   * to this type, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView icpFilings;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivImage6;

  @NonNull
  public final ImageView ivImage9;

  @NonNull
  public final ConstraintLayout llFeedback;

  @NonNull
  public final ConstraintLayout llPrivacy;

  @NonNull
  public final ConstraintLayout llUser;

  @NonNull
  public final TextView version;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull TextView icpFilings, @NonNull ImageView ivImage4, @NonNull ImageView ivImage6,
      @NonNull ImageView ivImage9, @NonNull ConstraintLayout llFeedback,
      @NonNull ConstraintLayout llPrivacy, @NonNull ConstraintLayout llUser,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.icpFilings = icpFilings;
    this.ivImage4 = ivImage4;
    this.ivImage6 = ivImage6;
    this.ivImage9 = ivImage9;
    this.llFeedback = llFeedback;
    this.llPrivacy = llPrivacy;
    this.llUser = llUser;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so its layout params can apply to the root, but passes false and
   * attaches by hand afterward; when attachToRoot is true, parent must not be null, since addView
   * is called on it.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.a, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // required view that was not found, in the order below; for example, if appLogo is found but
    // the view for R.id.L is not, the exception names R.id.L.
    missingId: {
      id = R.id.e;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.L;
      TextView icpFilings = ViewBindings.findChildViewById(rootView, id);
      if (icpFilings == null) {
        break missingId;
      }

      id = R.id.W;
      ImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = R.id.X;
      ImageView ivImage6 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage6 == null) {
        break missingId;
      }

      id = R.id.Y;
      ImageView ivImage9 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage9 == null) {
        break missingId;
      }

      id = R.id.k0;
      ConstraintLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.l0;
      ConstraintLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.m0;
      ConstraintLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.W1;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ConstraintLayout) rootView, appLogo, icpFilings, ivImage4,
          ivImage6, ivImage9, llFeedback, llPrivacy, llUser, version);
    }
    // Reached only through a break; turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
