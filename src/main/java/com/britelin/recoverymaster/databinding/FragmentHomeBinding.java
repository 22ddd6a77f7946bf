/*
 * Wraps one inflated layout as a set of typed view references, so callers reach its views without
 * repeated lookups. Both inflate methods build the view tree and pass it to bind. bind looks up
 * each required child by id in a fixed order and throws as soon as one is absent. Only a complete
 * lookup reaches the private constructor, so every public field is set and non-null. The root must
 * itself be a ConstraintLayout because bind casts it, and getRoot returns that same root for the
 * caller to place in the hierarchy.
 */
package com.britelin.recoverymaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.recoverymaster.R;

/**
 * Instances are fixed holders: every field is final and assigned once in the constructor, and no
 * method here changes which view a field refers to.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RelativeLayout fields whose names end in Click are found like every other view; this class
   * attaches no listeners to them.
   */
  @NonNull
  public final RelativeLayout chatClick;

  @NonNull
  public final ConstraintLayout cons;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final RelativeLayout documentsClick;

  /**
   * bind looks this view up under the same id that FragmentNotificationsBinding uses for its own
   * flContent, so both layouts hold a FrameLayout under that id.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final RelativeLayout mediaDocumentsClick;

  @NonNull
  public final RelativeLayout mediaVideosClick;

  @NonNull
  public final RelativeLayout photoClick;

  @NonNull
  public final RelativeLayout pictureClick;

  /**
   * Declared as ConstraintLayout, so the view with this id must be a ConstraintLayout for bind to
   * succeed; the same holds for relativeLayout3.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final RelativeLayout relativeLayout7;

  @NonNull
  public final RelativeLayout relativeLayout8;

  @NonNull
  public final TextView textHome;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final RelativeLayout videosClick;

  /**
   * Private, so bind is the only way to create a binding, and it calls this only after confirming
   * every view exists; each argument is stored as given, in declaration order.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout chatClick, @NonNull ConstraintLayout cons,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayout4, @NonNull RelativeLayout documentsClick,
      @NonNull FrameLayout flContent, @NonNull ImageView imageView, @NonNull ImageView imageView1,
      @NonNull RelativeLayout mediaDocumentsClick, @NonNull RelativeLayout mediaVideosClick,
      @NonNull RelativeLayout photoClick, @NonNull RelativeLayout pictureClick,
      @NonNull ConstraintLayout relativeLayout2, @NonNull ConstraintLayout relativeLayout3,
      @NonNull RelativeLayout relativeLayout5, @NonNull RelativeLayout relativeLayout6,
      @NonNull RelativeLayout relativeLayout7, @NonNull RelativeLayout relativeLayout8,
      @NonNull TextView textHome, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView2, @NonNull TextView textView21,
      @NonNull TextView textView5, @NonNull TextView textView51, @NonNull TextView textView6,
      @NonNull TextView textView61, @NonNull TextView textView66, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull RelativeLayout videosClick) {
    this.rootView = rootView;
    this.chatClick = chatClick;
    this.cons = cons;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.documentsClick = documentsClick;
    this.flContent = flContent;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.mediaDocumentsClick = mediaDocumentsClick;
    this.mediaVideosClick = mediaVideosClick;
    this.photoClick = photoClick;
    this.pictureClick = pictureClick;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.relativeLayout5 = relativeLayout5;
    this.relativeLayout6 = relativeLayout6;
    this.relativeLayout7 = relativeLayout7;
    this.relativeLayout8 = relativeLayout8;
    this.textHome = textHome;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView2 = textView2;
    this.textView21 = textView21;
    this.textView5 = textView5;
    this.textView51 = textView51;
    this.textView6 = textView6;
    this.textView61 = textView61;
    this.textView66 = textView66;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.videosClick = videosClick;
  }

  /**
   * Returns the root that was passed to bind, the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root element are not resolved
   * against any container, and the returned root is detached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but always with attach set to false, so the parent only supplies
   * LayoutParams for the root; attaching, when requested, is done separately with addView.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.A, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown after the root has
    // already joined parent.
    return bind(root);
  }

  /**
   * Accepts any root already inflated from this layout; both inflate methods end here.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores id before searching, so after a break, id still names the view that was not
    // found. For example, if R.id.n resolves but R.id.r does not, id holds R.id.r, and no later
    // ids are searched.
    missingId: {
      id = R.id.n;
      // findChildViewById searches the children of rootView and their descendants, but not
      // rootView itself, and returns null when nothing matches. A view found under the id but of
      // another class fails the assignment with ClassCastException instead of being reported as
      // missing.
      RelativeLayout chatClick = ViewBindings.findChildViewById(rootView, id);
      if (chatClick == null) {
        break missingId;
      }

      id = R.id.r;
      ConstraintLayout cons = ViewBindings.findChildViewById(rootView, id);
      if (cons == null) {
        break missingId;
      }

      id = R.id.s;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.t;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.u;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.w;
      RelativeLayout documentsClick = ViewBindings.findChildViewById(rootView, id);
      if (documentsClick == null) {
        break missingId;
      }

      id = R.id.I;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.M;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.N;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.p0;
      RelativeLayout mediaDocumentsClick = ViewBindings.findChildViewById(rootView, id);
      if (mediaDocumentsClick == null) {
        break missingId;
      }

      id = R.id.q0;
      RelativeLayout mediaVideosClick = ViewBindings.findChildViewById(rootView, id);
      if (mediaVideosClick == null) {
        break missingId;
      }

      id = R.id.F0;
      RelativeLayout photoClick = ViewBindings.findChildViewById(rootView, id);
      if (photoClick == null) {
        break missingId;
      }

      id = R.id.M0;
      RelativeLayout pictureClick = ViewBindings.findChildViewById(rootView, id);
      if (pictureClick == null) {
        break missingId;
      }

      id = R.id.U0;
      ConstraintLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.V0;
      ConstraintLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.W0;
      RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = R.id.X0;
      RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = R.id.Y0;
      RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      id = R.id.Z0;
      RelativeLayout relativeLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout8 == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView textHome = ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      id = R.id.g1;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.h1;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.i1;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.k1;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.l1;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.n1;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.o1;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.p1;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.r1;
      TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.X1;
      RelativeLayout videosClick = ViewBindings.findChildViewById(rootView, id);
      if (videosClick == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast still requires the root itself to be a
      // ConstraintLayout, otherwise ClassCastException is thrown here even though all children
      // were found.
      return new FragmentHomeBinding((ConstraintLayout) rootView, chatClick, cons,
          constraintLayout2, constraintLayout3, constraintLayout4, documentsClick, flContent,
          imageView, imageView1, mediaDocumentsClick, mediaVideosClick, photoClick, pictureClick,
          relativeLayout2, relativeLayout3, relativeLayout5, relativeLayout6, relativeLayout7,
          relativeLayout8, textHome, textView10, textView11, textView12, textView2, textView21,
          textView5, textView51, textView6, textView61, textView66, textView8, textView9,
          videosClick);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message
    // identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends the call with this exception, so no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
