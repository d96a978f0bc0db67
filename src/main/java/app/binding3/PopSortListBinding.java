/*
 * Binds the pop_sort_list layout: a LinearLayout root and four TextView children found by the
 * sort_by_size, sort_by_time, sort_by_title and sort_by_type IDs. inflate creates the views and
 * hands them to bind. bind either returns a binding that holds all four children or throws, naming
 * the first ID it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class PopSortListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sizeSortText;

  @NonNull
  public final TextView timeSortText;

  @NonNull
  public final TextView titleSortText;

  @NonNull
  public final TextView typeSortText;

  /**
   * bind passes the four views in the same size, time, title, type order it looks them up.
   */
  private PopSortListBinding(@NonNull LinearLayout rootView, @NonNull TextView sizeSortText,
      @NonNull TextView timeSortText, @NonNull TextView titleSortText,
      @NonNull TextView typeSortText) {
    this.rootView = rootView;
    this.sizeSortText = sizeSortText;
    this.timeSortText = timeSortText;
    this.titleSortText = titleSortText;
    this.typeSortText = typeSortText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSortListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent for LayoutParams even when not attaching. attachToParent true with a null parent
   * fails at addView.
   */
  @NonNull
  public static PopSortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pop_sort_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, since the return statement casts it.
   */
  @NonNull
  public static PopSortListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // For example, if sort_by_time is absent, the sort_by_size lookup succeeds, id becomes
    // sort_by_time, that lookup returns null, and the error names sort_by_time. sort_by_title and
    // sort_by_type are never looked up.
    missingId: {
      id = ViewIds.sort_by_size;
      TextView sizeSortText = ViewBindings.findChildViewById(rootView, id);
      if (sizeSortText == null) {
        break missingId;
      }

      id = ViewIds.sort_by_time;
      TextView timeSortText = ViewBindings.findChildViewById(rootView, id);
      if (timeSortText == null) {
        break missingId;
      }

      id = ViewIds.sort_by_title;
      TextView titleSortText = ViewBindings.findChildViewById(rootView, id);
      if (titleSortText == null) {
        break missingId;
      }

      id = ViewIds.sort_by_type;
      TextView typeSortText = ViewBindings.findChildViewById(rootView, id);
      if (typeSortText == null) {
        break missingId;
      }

      return new PopSortListBinding((LinearLayout) rootView, sizeSortText, timeSortText,
          titleSortText, typeSortText);
    }
    // getResourceName can itself throw Resources.NotFoundException if id is not defined in
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
