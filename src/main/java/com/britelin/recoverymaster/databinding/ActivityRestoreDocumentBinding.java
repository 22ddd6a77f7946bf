/*
 * Binds the layout inflated from R.layout.j to typed fields for a count text, a recover button, a
 * list and a container. inflate creates the view tree, optionally adds it to a parent, and hands
 * it to bind. bind resolves the four IDs in order and builds the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first absent one. Every field of a
 * returned instance therefore refers to an existing view.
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

public final class ActivityRestoreDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView documentsNumber;

  @NonNull
  public final Button documentsRecoverButton;

  @NonNull
  public final RecyclerView documentsRecyclerView;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Reachable only from bind, after each view has passed its null check.
   */
  private ActivityRestoreDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView documentsNumber, @NonNull Button documentsRecoverButton,
      @NonNull RecyclerView documentsRecyclerView, @NonNull LinearLayout linearLayout2) {
    this.rootView = rootView;
    this.documentsNumber = documentsNumber;
    this.documentsRecoverButton = documentsRecoverButton;
    this.documentsRecyclerView = documentsRecyclerView;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached, so the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root; parent, when given, still supplies matching
    // layout params. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreDocumentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order A, B, C, e0. If B and e0 were both missing, the exception names
      // B, because the first failure breaks out before later IDs are tried.
      id = R.id.A;
      TextView documentsNumber = ViewBindings.findChildViewById(rootView, id);
      if (documentsNumber == null) {
        break missingId;
      }

      id = R.id.B;
      Button documentsRecoverButton = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecoverButton == null) {
        break missingId;
      }

      id = R.id.C;
      RecyclerView documentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.e0;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityRestoreDocumentBinding((ConstraintLayout) rootView, documentsNumber,
          documentsRecoverButton, documentsRecyclerView, linearLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
