/*
 * Wraps a layout inflated from R.layout.h so callers get typed references to five child views
 * instead of calling findViewById themselves. Calls go from inflate to bind to the private
 * constructor. inflate builds the view tree and can attach it to a parent. bind looks up each
 * child by ID and either returns a filled binding or throws, naming the first ID it could not
 * find. Since bind is the only caller of the constructor and checks every lookup, each public
 * field of a returned binding points at a found view.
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

public final class ActivityMediaVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView mediaVideosNumber;

  @NonNull
  public final Button mediaVideosRecoverButton;

  @NonNull
  public final TextView mediaVideosText;

  @NonNull
  public final RecyclerView videosRecyclerView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityMediaVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull TextView mediaVideosNumber,
      @NonNull Button mediaVideosRecoverButton, @NonNull TextView mediaVideosText,
      @NonNull RecyclerView videosRecyclerView) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.mediaVideosNumber = mediaVideosNumber;
    this.mediaVideosRecoverButton = mediaVideosRecoverButton;
    this.mediaVideosText = mediaVideosText;
    this.videosRecyclerView = videosRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must place
    // getRoot() in the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent. parent is still passed so the root gets layout params suited to it. With
    // attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaVideosBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the ID that failed.
      // Order decides the report: if d0 and v0 were both absent, the message names d0 only.
      id = R.id.d0;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.u0;
      TextView mediaVideosNumber = ViewBindings.findChildViewById(rootView, id);
      if (mediaVideosNumber == null) {
        break missingId;
      }

      id = R.id.v0;
      Button mediaVideosRecoverButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaVideosRecoverButton == null) {
        break missingId;
      }

      id = R.id.w0;
      TextView mediaVideosText = ViewBindings.findChildViewById(rootView, id);
      if (mediaVideosText == null) {
        break missingId;
      }

      // R.id.c2 and R.id.d0 are also the IDs ActivityRestoreVideosBinding looks up.
      id = R.id.c2;
      RecyclerView videosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videosRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMediaVideosBinding((ConstraintLayout) rootView, linearLayout1,
          mediaVideosNumber, mediaVideosRecoverButton, mediaVideosText, videosRecyclerView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
