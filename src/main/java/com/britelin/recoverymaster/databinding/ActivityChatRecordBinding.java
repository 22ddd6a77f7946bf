/*
 * Binds the chat record layout R.layout.d, whose root is a ScrollView rather than a
 * ConstraintLayout, so getRoot and the constructor use that type. inflate creates the view tree
 * and bind pulls two buttons, an image and a text view out of it by ID; the binding exists only if
 * all four are found.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

public final class ActivityChatRecordBinding implements ViewBinding {
  /**
   * Typed as ScrollView; bind casts the given root to it, so binding a view of another class
   * throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button chatButton1;

  @NonNull
  public final Button chatButton2;

  @NonNull
  public final ImageView chatImage;

  @NonNull
  public final TextView chatText;

  private ActivityChatRecordBinding(@NonNull ScrollView rootView, @NonNull Button chatButton1,
      @NonNull Button chatButton2, @NonNull ImageView chatImage, @NonNull TextView chatText) {
    this.rootView = rootView;
    this.chatButton1 = chatButton1;
    this.chatButton2 = chatButton2;
    this.chatImage = chatImage;
    this.chatText = chatText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; attachToRoot true calls addView on parent, which
   * must then be non-null.
   */
  @NonNull
  public static ActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRecordBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order; on the first miss the break carries the current id down
    // to the exception, so later views are not searched.
    missingId: {
      id = R.id.l;
      Button chatButton1 = ViewBindings.findChildViewById(rootView, id);
      if (chatButton1 == null) {
        break missingId;
      }

      id = R.id.m;
      Button chatButton2 = ViewBindings.findChildViewById(rootView, id);
      if (chatButton2 == null) {
        break missingId;
      }

      id = R.id.o;
      ImageView chatImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImage == null) {
        break missingId;
      }

      id = R.id.p;
      TextView chatText = ViewBindings.findChildViewById(rootView, id);
      if (chatText == null) {
        break missingId;
      }

      return new ActivityChatRecordBinding((ScrollView) rootView, chatButton1, chatButton2,
          chatImage, chatText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
