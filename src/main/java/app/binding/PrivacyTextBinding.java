/*
 * Wraps an already inflated ConstraintLayout holding a privacy title and a description text view.
 * Only bind is offered, and it requires both views and throws naming the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdRes;

public final class PrivacyTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPrivacyDesc;

  @NonNull
  public final TextView tvPrivacyTitle;

  /**
   * Private, so instances exist only after both lookups in bind have succeeded.
   */
  private PrivacyTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPrivacyDesc,
      @NonNull TextView tvPrivacyTitle) {
    this.rootView = rootView;
    this.tvPrivacyDesc = tvPrivacyDesc;
    this.tvPrivacyTitle = tvPrivacyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Example: a tree with tv_privacy_title but without tv_privacy_desc fails on the first check,
    // so the message names tv_privacy_desc.
    missingId: {
      id = IdRes.tv_privacy_desc;
      TextView tvPrivacyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyDesc == null) {
        break missingId;
      }

      id = IdRes.tv_privacy_title;
      TextView tvPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast happens after both views are found.
      return new PrivacyTextBinding((ConstraintLayout) rootView, tvPrivacyDesc, tvPrivacyTitle);
    }
    // getResourceName throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
