/*
 * Resolves, once per inflation, a TextView (ViewV) and a RecyclerView from a
 * ConstraintLayout-rooted layout and keeps them in final public fields. inflate delegates to bind
 * after optional attachment. bind never returns a partial object: either both children exist or it
 * throws.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class ActivityViewVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ViewV;

  @NonNull
  public final RecyclerView videosRecyclerView;

  private ActivityViewVideosBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ViewV,
      @NonNull RecyclerView videosRecyclerView) {
    this.rootView = rootView;
    this.ViewV = ViewV;
    this.videosRecyclerView = videosRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewVideosBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookup order matters only for error reporting: when both views are missing, the exception
      // names the resource behind R.id.c, because the labelled block is left before id becomes
      // R.id.c2.
      id = R.id.c;
      TextView ViewV = ViewBindings.findChildViewById(rootView, id);
      if (ViewV == null) {
        break missingId;
      }

      id = R.id.c2;
      RecyclerView videosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videosRecyclerView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; getRoot returns
      // that same typed reference.
      return new ActivityViewVideosBinding((ConstraintLayout) rootView, ViewV, videosRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
