/*
 * Binds the all-orders layout R.layout.b: inflate builds the view tree and passes its root to
 * bind, which finds the noneOrder text view and the orderRecyclerView list by ID and stores them
 * with the root. Both views are required; if either is absent, bind throws NullPointerException
 * naming its resource.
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

public final class ActivityAllOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noneOrder;

  @NonNull
  public final RecyclerView orderRecyclerView;

  private ActivityAllOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noneOrder,
      @NonNull RecyclerView orderRecyclerView) {
    this.rootView = rootView;
    this.noneOrder = noneOrder;
    this.orderRecyclerView = orderRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Nothing is attached unless attachToRoot is true, in which case parent must be non-null because
   * addView is called on it; otherwise parent only shapes the root's layout params.
   */
  @NonNull
  public static ActivityAllOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllOrderBinding bind(@NonNull View rootView) {
    int id;
    // noneOrder is checked first, so when both views are missing the message names R.id.D0.
    missingId: {
      id = R.id.D0;
      TextView noneOrder = ViewBindings.findChildViewById(rootView, id);
      if (noneOrder == null) {
        break missingId;
      }

      id = R.id.E0;
      RecyclerView orderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderRecyclerView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ActivityAllOrderBinding((ConstraintLayout) rootView, noneOrder, orderRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
