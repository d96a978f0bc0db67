/*
 * Binds the dialog_common_watermark layout to typed fields. inflate builds the layout with no
 * parent and passes it to bind. bind looks up five ids from app.library.R in a fixed order and
 * throws on the first one that is missing. It then casts the views it found by position into the
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ids2.LayoutIds;

/** Binds the dialog_common_watermark layout (the watermark screen's paste dialog). */
public final class DialogCommonWatermarkBinding implements ViewBinding {
  /**
   * The root is typed as a plain View, so bind accepts any root without casting it.
   */
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageView ivCommonClose;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvMsg;
  @NonNull
  public final TextView tvCommonAgreeView;
  @NonNull
  public final TextView tvCommonDisagreeView;

  private DialogCommonWatermarkBinding(@NonNull View rootView, @NonNull ImageView ivCommonClose,
      @NonNull TextView tvTitle, @NonNull TextView tvMsg, @NonNull TextView tvCommonAgreeView,
      @NonNull TextView tvCommonDisagreeView) {
    this.rootView = rootView;
    this.ivCommonClose = ivCommonClose;
    this.tvTitle = tvTitle;
    this.tvMsg = tvMsg;
    this.tvCommonAgreeView = tvCommonAgreeView;
    this.tvCommonDisagreeView = tvCommonDisagreeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.dialog_common_watermark, null, false));
  }

  @NonNull
  public static DialogCommonWatermarkBinding bind(@NonNull View rootView) {
    // The order of ids must match the casts in the return statement: index 0 is the ImageView and
    // indices 1 to 4 are the TextViews.
    int[] ids = {app.library.R.id.iv_common_close, app.library.R.id.tv_common_title,
        app.library.R.id.tv_common_msg, app.library.R.id.tv_common_agree_view,
        app.library.R.id.tv_common_disagree_view};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches the root's descendants. The first missing id stops the loop and
      // throws with that id's resource name.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // These casts depend on the order of ids above; a view of another type under one of these ids
    // throws ClassCastException.
    return new DialogCommonWatermarkBinding(rootView, (ImageView) views[0], (TextView) views[1],
        (TextView) views[2], (TextView) views[3], (TextView) views[4]);
  }
}
