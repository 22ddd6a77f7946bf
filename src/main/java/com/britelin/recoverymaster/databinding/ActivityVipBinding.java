/*
 * Binds a LinearLayout-rooted layout holding twenty required children, exposed as final public
 * fields: three plain Views, five LinearLayouts and twelve TextViews. bind looks them up one by
 * one in the same order the fields are declared and stops at the first missing ID. Only when all
 * are found does it call the private constructor with all twenty references, so a constructed
 * binding never holds a null. Both inflate overloads inflate the layout, optionally attach it to a
 * parent, and hand the root to bind. getRoot returns the root as a LinearLayout.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, not a widget subtype, so bind accepts any view type carrying this ID
   * and callers must cast to reach type-specific methods.
   */
  @NonNull
  public final View ivAlipayDot;

  @NonNull
  public final View ivSelect;

  @NonNull
  public final View ivWechatDot;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llWechatPay;

  @NonNull
  public final TextView tvDiscountTime;

  @NonNull
  public final TextView tvMembershipAgreement;

  @NonNull
  public final TextView tvOriginalPrice11;

  @NonNull
  public final TextView tvOriginalPrice21;

  @NonNull
  public final TextView tvOriginalPrice31;

  @NonNull
  public final TextView tvPrice11;

  @NonNull
  public final TextView tvPrice21;

  @NonNull
  public final TextView tvPrice31;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTime11;

  @NonNull
  public final TextView tvTime21;

  @NonNull
  public final TextView tvTime31;

  /**
   * Private, so every instance comes from bind. The argument order must match the order in which
   * bind collects the views; swapping two same-typed arguments would still compile but wire fields
   * to the wrong views.
   */
  private ActivityVipBinding(@NonNull LinearLayout rootView, @NonNull View ivAlipayDot,
      @NonNull View ivSelect, @NonNull View ivWechatDot, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull LinearLayout llAlipay,
      @NonNull LinearLayout llWechatPay, @NonNull TextView tvDiscountTime,
      @NonNull TextView tvMembershipAgreement, @NonNull TextView tvOriginalPrice11,
      @NonNull TextView tvOriginalPrice21, @NonNull TextView tvOriginalPrice31,
      @NonNull TextView tvPrice11, @NonNull TextView tvPrice21, @NonNull TextView tvPrice31,
      @NonNull TextView tvSubmit, @NonNull TextView tvTime11, @NonNull TextView tvTime21,
      @NonNull TextView tvTime31) {
    this.rootView = rootView;
    this.ivAlipayDot = ivAlipayDot;
    this.ivSelect = ivSelect;
    this.ivWechatDot = ivWechatDot;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.llAlipay = llAlipay;
    this.llWechatPay = llWechatPay;
    this.tvDiscountTime = tvDiscountTime;
    this.tvMembershipAgreement = tvMembershipAgreement;
    this.tvOriginalPrice11 = tvOriginalPrice11;
    this.tvOriginalPrice21 = tvOriginalPrice21;
    this.tvOriginalPrice31 = tvOriginalPrice31;
    this.tvPrice11 = tvPrice11;
    this.tvPrice21 = tvPrice21;
    this.tvPrice31 = tvPrice31;
    this.tvSubmit = tvSubmit;
    this.tvTime11 = tvTime11;
    this.tvTime21 = tvTime21;
    this.tvTime31 = tvTime31;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the root keeps no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.s, parent, false);
    if (attachToParent) {
      // Attachment is done here rather than by the inflater, so the root is added as the parent's
      // last child; a null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each step reassigns id before its lookup, so whenever a null result breaks out of the
      // block, id names exactly that view. For example, if the first three views exist but the
      // fourth does not, id is R.id.g0 and the remaining sixteen lookups never run.
      id = R.id.S;
      View ivAlipayDot = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayDot == null) {
        break missingId;
      }

      id = R.id.Z;
      View ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.b0;
      View ivWechatDot = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatDot == null) {
        break missingId;
      }

      id = R.id.g0;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.h0;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.i0;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.j0;
      LinearLayout llAlipay = ViewBindings.findChildViewById(rootView, id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.o0;
      LinearLayout llWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (llWechatPay == null) {
        break missingId;
      }

      // From here on every lookup expects a TextView. findChildViewById is generic, so a view of
      // another type under one of these IDs would fail with ClassCastException at the assignment
      // rather than at the null check.
      id = R.id.x1;
      TextView tvDiscountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTime == null) {
        break missingId;
      }

      id = R.id.y1;
      TextView tvMembershipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipAgreement == null) {
        break missingId;
      }

      id = R.id.z1;
      TextView tvOriginalPrice11 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice11 == null) {
        break missingId;
      }

      id = R.id.A1;
      TextView tvOriginalPrice21 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice21 == null) {
        break missingId;
      }

      id = R.id.B1;
      TextView tvOriginalPrice31 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice31 == null) {
        break missingId;
      }

      id = R.id.C1;
      TextView tvPrice11 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice11 == null) {
        break missingId;
      }

      id = R.id.D1;
      TextView tvPrice21 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice21 == null) {
        break missingId;
      }

      id = R.id.E1;
      TextView tvPrice31 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice31 == null) {
        break missingId;
      }

      id = R.id.G1;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.M1;
      TextView tvTime11 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime11 == null) {
        break missingId;
      }

      id = R.id.N1;
      TextView tvTime21 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime21 == null) {
        break missingId;
      }

      id = R.id.O1;
      TextView tvTime31 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime31 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose top element is another ViewGroup type
      // throws ClassCastException here even after all twenty children were found.
      return new ActivityVipBinding((LinearLayout) rootView, ivAlipayDot, ivSelect, ivWechatDot,
          ll1, ll2, ll3, llAlipay, llWechatPay, tvDiscountTime, tvMembershipAgreement,
          tvOriginalPrice11, tvOriginalPrice21, tvOriginalPrice31, tvPrice11, tvPrice21, tvPrice31,
          tvSubmit, tvTime11, tvTime21, tvTime31);
    }
    // getResourceName turns the stored numeric ID into its package:type/entry name for the
    // message; it runs only when a lookup above broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
