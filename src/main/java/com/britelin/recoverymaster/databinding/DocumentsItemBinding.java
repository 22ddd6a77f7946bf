/*
 * Collects a check box, an image and a text view from the R.layout.y layout into one immutable
 * holder. inflate creates the view tree and delegates to bind. bind can also be called on its own
 * with a view inflated elsewhere, as long as that root is a ConstraintLayout with the three ids
 * below it. If any id is absent, bind throws instead of returning a partial binding.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class DocumentsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox documentsCheckBox;

  @NonNull
  public final ImageView documentsImageView;

  @NonNull
  public final TextView documentsName;

  private DocumentsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox documentsCheckBox, @NonNull ImageView documentsImageView,
      @NonNull TextView documentsName) {
    this.rootView = rootView;
    this.documentsCheckBox = documentsCheckBox;
    this.documentsImageView = documentsImageView;
    this.documentsName = documentsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.y, parent, false);
    if (attachToParent) {
      // Adds the root with no explicit index or params. A true attachToParent requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentsItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, keeping its id for the error message.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only below the root, so a matching id set on the
      // root view itself does not satisfy this lookup.
      id = R.id.y;
      CheckBox documentsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (documentsCheckBox == null) {
        break missingId;
      }

      id = R.id.x;
      ImageView documentsImageView = ViewBindings.findChildViewById(rootView, id);
      if (documentsImageView == null) {
        break missingId;
      }

      id = R.id.z;
      TextView documentsName = ViewBindings.findChildViewById(rootView, id);
      if (documentsName == null) {
        break missingId;
      }

      // All three views were found by this point. The cast still requires the given root to be a
      // ConstraintLayout.
      return new DocumentsItemBinding((ConstraintLayout) rootView, documentsCheckBox,
          documentsImageView, documentsName);
    }
    // This line runs only when a lookup broke out of the block. The root's resources turn the
    // numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
