/*
 * Binds a ConstraintLayout-rooted layout with a WebView and a nested toolbar layout. The toolbar's
 * root is wrapped in its own ItemToolbarBinding, so callers reach its views through flToolbar.
 * inflate hands the root to bind, which resolves both parts by ID and throws naming the first
 * absent one.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding object rather than the view found under R.id.J.
   */
  @NonNull
  public final ItemToolbarBinding flToolbar;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull ItemToolbarBinding flToolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.flToolbar = flToolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.J;
      View flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the WebView lookup, so any failure inside it surfaces first
      // and the WebView check is never reached.
      ItemToolbarBinding binding_flToolbar = ItemToolbarBinding.bind(flToolbar);

      id = R.id.j2;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both checks passed; the root cast assumes a ConstraintLayout top element and throws
      // ClassCastException otherwise.
      return new ActivityWebBinding((ConstraintLayout) rootView, binding_flToolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
