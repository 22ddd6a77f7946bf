/*
 * Binds the children of the R.layout.w layout to typed fields so callers reach all eight views
 * without repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up each child by id, fails on the first one absent, and builds the instance
 * through the private constructor only after every lookup succeeds. Every field is final and set
 * once, and getRoot returns the ConstraintLayout that the other views sit under.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class DialogFirstStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstCancel;

  @NonNull
  public final TextView firstConfirm;

  @NonNull
  public final TextView privacyText1;

  @NonNull
  public final TextView privacyText2;

  @NonNull
  public final TextView privacyTitle;

  @NonNull
  public final TextView textView1;

  /**
   * tvText holds a ScrollView and tvText1 holds a LinearLayout, as bind types them, so neither
   * offers TextView methods.
   */
  @NonNull
  public final ScrollView tvText;

  @NonNull
  public final LinearLayout tvText1;

  private DialogFirstStartBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstCancel,
      @NonNull TextView firstConfirm, @NonNull TextView privacyText1,
      @NonNull TextView privacyText2, @NonNull TextView privacyTitle, @NonNull TextView textView1,
      @NonNull ScrollView tvText, @NonNull LinearLayout tvText1) {
    this.rootView = rootView;
    this.firstCancel = firstCancel;
    this.firstConfirm = firstConfirm;
    this.privacyText1 = privacyText1;
    this.privacyText2 = privacyText2;
    this.privacyTitle = privacyTitle;
    this.textView1 = textView1;
    this.tvText = tvText;
    this.tvText1 = tvText1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, so the
    // caller must supply them when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because attaching would make it return the parent
    // instead of the root. The parent only serves to build layout params, and attaching is done
    // below by hand so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and it then requires a non-null parent or it
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstStartBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.G;
      TextView firstCancel = ViewBindings.findChildViewById(rootView, id);
      if (firstCancel == null) {
        break missingId;
      }

      id = R.id.H;
      TextView firstConfirm = ViewBindings.findChildViewById(rootView, id);
      if (firstConfirm == null) {
        break missingId;
      }

      id = R.id.P0;
      TextView privacyText1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyText1 == null) {
        break missingId;
      }

      id = R.id.Q0;
      TextView privacyText2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyText2 == null) {
        break missingId;
      }

      id = R.id.R0;
      TextView privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      id = R.id.f1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.H1;
      ScrollView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.I1;
      LinearLayout tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      // This cast runs only after all eight lookups succeed, and a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DialogFirstStartBinding((ConstraintLayout) rootView, firstCancel, firstConfirm,
          privacyText1, privacyText2, privacyTitle, textView1, tvText, tvText1);
    }
    // Lookups run in a fixed order, so when several views are absent only the first is reported.
    // For example, if R.id.G resolves but R.id.H does not, id still holds R.id.H and the message
    // names its resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
