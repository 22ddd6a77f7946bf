/*
 * Gives typed access to a button and two text views under the LinearLayout root of the R.layout.x
 * layout. Both inflate overloads go through bind, which checks each child id in turn and builds
 * the instance only when all three are present, so every public field is non-null once
 * constructed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class DialogVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoToOffer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvOfferDetails;

  private DialogVipBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoToOffer,
      @NonNull TextView tvMessage, @NonNull TextView tvOfferDetails) {
    this.rootView = rootView;
    this.btnGoToOffer = btnGoToOffer;
    this.tvMessage = tvMessage;
    this.tvOfferDetails = tvOfferDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root comes back with no parent and no layout params derived from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not passed on, so the inflater returns the inflated root itself rather
    // than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, keeping its id for the error message.
    int id;
    missingId: {
      // The button is checked first, so it is the id reported when it and either text view are
      // missing.
      id = R.id.h;
      Button btnGoToOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToOffer == null) {
        break missingId;
      }

      id = R.id.T1;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.U1;
      TextView tvOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDetails == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a root of any type other than
      // LinearLayout.
      return new DialogVipBinding((LinearLayout) rootView, btnGoToOffer, tvMessage, tvOfferDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
