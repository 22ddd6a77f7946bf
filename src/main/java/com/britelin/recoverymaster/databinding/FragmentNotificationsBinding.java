/*
 * Holds typed references to the views of a second layout, built the same way as
 * FragmentHomeBinding. Either inflate method builds the tree and hands it to bind. bind resolves
 * each required id in order and throws, naming the first id it cannot find. Only when every view
 * exists does the private constructor run, so all public fields are non-null afterwards. The root
 * must be a ConstraintLayout.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

/**
 * Fields are final and assigned once; the root stays private behind getRoot.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the same id that FragmentHomeBinding uses for flContent.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TextView icpFilings;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivImage10;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivImage6;

  @NonNull
  public final ImageView ivImage9;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ConstraintLayout llFeedback;

  @NonNull
  public final ConstraintLayout llPrivacy;

  @NonNull
  public final ConstraintLayout llUser;

  @NonNull
  public final ConstraintLayout llVip;

  @NonNull
  public final TextView textNotifications;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView version;

  /**
   * Private, so instances exist only after bind has found every view; each argument is stored
   * unchanged.
   */
  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull TextView icpFilings, @NonNull ImageView imageView2,
      @NonNull ImageView ivImage10, @NonNull ImageView ivImage4, @NonNull ImageView ivImage6,
      @NonNull ImageView ivImage9, @NonNull ImageView ivVip, @NonNull ConstraintLayout llFeedback,
      @NonNull ConstraintLayout llPrivacy, @NonNull ConstraintLayout llUser,
      @NonNull ConstraintLayout llVip, @NonNull TextView textNotifications,
      @NonNull TextView textView4, @NonNull TextView tvVip, @NonNull TextView version) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.icpFilings = icpFilings;
    this.imageView2 = imageView2;
    this.ivImage10 = ivImage10;
    this.ivImage4 = ivImage4;
    this.ivImage6 = ivImage6;
    this.ivImage9 = ivImage9;
    this.ivVip = ivVip;
    this.llFeedback = llFeedback;
    this.llPrivacy = llPrivacy;
    this.llUser = llUser;
    this.llVip = llVip;
    this.textNotifications = textNotifications;
    this.textView4 = textView4;
    this.tvVip = tvVip;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to supply LayoutParams for the root. When
   * attachToParent is true, parent must be non-null because addView is called on it, and that
   * happens before bind can throw.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.B, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both inflate methods end here; it can also be called on a root already inflated from this
   * layout.
   */
  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each search, so the code after the block always reports the first id
    // that failed. For instance, if R.id.I and R.id.L resolve but R.id.O does not, id holds R.id.O
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.I;
      // Only the root's children and their descendants are searched, never the root itself. A
      // match of the wrong class throws ClassCastException at this assignment instead of leading
      // to the missing-view message.
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.L;
      TextView icpFilings = ViewBindings.findChildViewById(rootView, id);
      if (icpFilings == null) {
        break missingId;
      }

      id = R.id.O;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.V;
      ImageView ivImage10 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage10 == null) {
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

      id = R.id.a0;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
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

      id = R.id.n0;
      ConstraintLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.w1;
      TextView textNotifications = ViewBindings.findChildViewById(rootView, id);
      if (textNotifications == null) {
        break missingId;
      }

      id = R.id.m1;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.P1;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.W1;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, flContent, icpFilings,
          imageView2, ivImage10, ivImage4, ivImage6, ivImage9, ivVip, llFeedback, llPrivacy, llUser,
          llVip, textNotifications, textView4, tvVip, version);
    }
    // The id is turned into its resource name so the exception message reads as a name instead of
    // a number; the message is prefixed with "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
