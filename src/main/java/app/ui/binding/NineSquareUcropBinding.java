/*
 * Holds references to the act_nine_square_ucrop layout: five text views, a RelativeLayout
 * container and the LinearLayout root. inflate builds the layout, optionally adds it to a parent,
 * and calls bind. bind checks all six children in a fixed order and throws at the first missing
 * one with its resource name. Every view bind requires is also kept as a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class NineSquareUcropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActionBeginCrop;

  @NonNull
  public final TextView tvNsCz;

  @NonNull
  public final TextView tvNsHp;

  @NonNull
  public final TextView tvNsLeft;

  @NonNull
  public final TextView tvNsRight;

  @NonNull
  public final RelativeLayout ucropFragContainer;

  private NineSquareUcropBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvActionBeginCrop, @NonNull TextView tvNsCz, @NonNull TextView tvNsHp,
      @NonNull TextView tvNsLeft, @NonNull TextView tvNsRight,
      @NonNull RelativeLayout ucropFragContainer) {
    this.rootView = rootView;
    this.tvActionBeginCrop = tvActionBeginCrop;
    this.tvNsCz = tvNsCz;
    this.tvNsHp = tvNsHp;
    this.tvNsLeft = tvNsLeft;
    this.tvNsRight = tvNsRight;
    this.ucropFragContainer = ucropFragContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NineSquareUcropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NineSquareUcropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(LayoutIds.act_nine_square_ucrop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NineSquareUcropBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view; if tv_ns_hp
    // is absent, tv_ns_left onward are skipped and the message ends with tv_ns_hp's resource name.
    missingId: {
      id = ViewIds.tv_action_begin_crop;
      TextView tvActionBeginCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBeginCrop == null) {
        break missingId;
      }

      id = ViewIds.tv_ns_cz;
      TextView tvNsCz = ViewBindings.findChildViewById(rootView, id);
      if (tvNsCz == null) {
        break missingId;
      }

      id = ViewIds.tv_ns_hp;
      TextView tvNsHp = ViewBindings.findChildViewById(rootView, id);
      if (tvNsHp == null) {
        break missingId;
      }

      id = ViewIds.tv_ns_left;
      TextView tvNsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNsLeft == null) {
        break missingId;
      }

      id = ViewIds.tv_ns_right;
      TextView tvNsRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNsRight == null) {
        break missingId;
      }

      id = ViewIds.ucrop_frag_container;
      // The result is cast to RelativeLayout on assignment, so a view of another class with this
      // id throws ClassCastException instead of breaking.
      RelativeLayout ucropFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (ucropFragContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NineSquareUcropBinding((LinearLayout) rootView, tvActionBeginCrop, tvNsCz, tvNsHp,
          tvNsLeft, tvNsRight, ucropFragContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
