/*
 * Holds typed references to four child views of the layout inflated from R.layout.m. inflate
 * builds the tree, attaches it when asked, and passes it to bind. bind resolves each ID in
 * sequence and returns a binding only when every lookup succeeds; otherwise it throws, naming the
 * first missing ID. R.id.d0 and R.id.c2 are the same IDs ActivityMediaVideosBinding uses for its
 * container and list.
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

public final class ActivityRestoreVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView videosNumber;

  @NonNull
  public final Button videosRecoverButton;

  @NonNull
  public final RecyclerView videosRecyclerView;

  /**
   * Private; bind is the only caller and has verified all four views first.
   */
  private ActivityRestoreVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull TextView videosNumber,
      @NonNull Button videosRecoverButton, @NonNull RecyclerView videosRecyclerView) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.videosNumber = videosNumber;
    this.videosRecoverButton = videosRecoverButton;
    this.videosRecyclerView = videosRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attaching: the caller receives a detached tree and must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the method returns the inflated root rather than
    // parent. Attaching then happens by hand. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreVideosBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so the break leaves the failing ID in it. If d0 exists but a2
      // and b2 do not, the message names a2.
      id = R.id.d0;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.a2;
      TextView videosNumber = ViewBindings.findChildViewById(rootView, id);
      if (videosNumber == null) {
        break missingId;
      }

      id = R.id.b2;
      Button videosRecoverButton = ViewBindings.findChildViewById(rootView, id);
      if (videosRecoverButton == null) {
        break missingId;
      }

      id = R.id.c2;
      RecyclerView videosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videosRecyclerView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; anything else throws ClassCastException.
      return new ActivityRestoreVideosBinding((ConstraintLayout) rootView, linearLayout1,
          videosNumber, videosRecoverButton, videosRecyclerView);
    }
    // Only reached via break; the message carries the resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
