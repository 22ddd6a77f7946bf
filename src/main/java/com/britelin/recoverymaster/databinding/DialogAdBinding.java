/*
 * Binds a LinearLayout-rooted dialog layout with two Buttons and four TextViews, found once so
 * dialog code can set text and click listeners through final fields. The inflate overloads inflate
 * and optionally attach the layout, then call bind. bind checks the six IDs in field order and
 * throws a NullPointerException naming the first one absent. Only when all six are present does it
 * call the private constructor.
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

public final class DialogAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoToVip;

  @NonNull
  public final Button btnWatchAd;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvOfferDetails;

  @NonNull
  public final TextView tvSuggestion;

  /**
   * Only bind calls this, so the six view arguments arrive already non-null; bind leaves before
   * construction on any failed lookup.
   */
  private DialogAdBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoToVip,
      @NonNull Button btnWatchAd, @NonNull TextView tvInfo, @NonNull TextView tvMessage,
      @NonNull TextView tvOfferDetails, @NonNull TextView tvSuggestion) {
    this.rootView = rootView;
    this.btnGoToVip = btnGoToVip;
    this.btnWatchAd = btnWatchAd;
    this.tvInfo = tvInfo;
    this.tvMessage = tvMessage;
    this.tvOfferDetails = tvOfferDetails;
    this.tvSuggestion = tvSuggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent may be null when attachToParent is false; it then only affects which layout
    // params, if any, the inflated root receives.
    View root = inflater.inflate(R.layout.u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The two Buttons are checked first, so a layout missing both a button and a text view
      // reports the button's ID.
      id = R.id.i;
      Button btnGoToVip = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToVip == null) {
        break missingId;
      }

      id = R.id.j;
      Button btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.S1;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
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

      id = R.id.V1;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      return new DialogAdBinding((LinearLayout) rootView, btnGoToVip, btnWatchAd, tvInfo, tvMessage,
          tvOfferDetails, tvSuggestion);
    }
    // Reached only by break; id holds the last ID assigned, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
