/*
 * Wraps an inflated dialog_permission_layout tree that holds a message text and positive and
 * negative button texts. bind finds the three views by ID into a TextView array and throws at the
 * first absent one, naming its resource. It then passes the views to the constructor by index, so
 * a built binding holds three non-null views.
 */
package permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

/** Binds the dialog_permission_layout layout. */
public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView positiveView;

  @NonNull
  public final TextView negativeView;

  private PermissionDialogBinding(@NonNull View rootView, @NonNull TextView messageView,
      @NonNull TextView positiveView, @NonNull TextView negativeView) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.positiveView = positiveView;
    this.negativeView = negativeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is not attached to a parent, so the caller places getRoot() itself.
    return bind(inflater.inflate(LayoutIds.dialog_permission_layout, null, false));
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // The order 0 message, 1 positive, 2 negative must match the constructor call at the end of
    // bind.
    int[] ids = {ViewIds.message_view, ViewIds.positive_view, ViewIds.negative_view};
    TextView[] views = new TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The array is typed TextView, so a view of another type under one of these IDs fails here
      // with a cast error.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new PermissionDialogBinding(rootView, views[0], views[1], views[2]);
  }
}
