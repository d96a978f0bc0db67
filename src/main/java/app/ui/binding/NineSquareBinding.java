/*
 * Holds references to the act_nine_square layout. inflate builds it, optionally adds it to a
 * parent, and passes it to bind, which requires the tv_action_begin_crop child and throws with its
 * resource name if that child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public final class NineSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActionBeginCrop;

  private NineSquareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvActionBeginCrop) {
    this.rootView = rootView;
    this.tvActionBeginCrop = tvActionBeginCrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NineSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NineSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it gets the view only through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.act_nine_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NineSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the throw below can report it.
      id = ViewIds.tv_action_begin_crop;
      TextView tvActionBeginCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBeginCrop == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NineSquareBinding((LinearLayout) rootView, tvActionBeginCrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
