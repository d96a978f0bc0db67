/*
 * Gives typed access to the agree, cancel and protocol text views inside an already inflated
 * LinearLayout. There is no inflate method, so callers must supply a view tree that already
 * exists. bind checks four child IDs in order, then either returns the binding or throws naming
 * the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdRes;

public final class AgreementDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView agreeBtn;

  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final AppCompatTextView protocolView;

  /**
   * Private, so instances come only from bind after every one of the four lookups has succeeded.
   */
  private AgreementDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView agreeBtn, @NonNull AppCompatTextView cancelBtn,
      @NonNull AppCompatTextView protocolView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.cancelBtn = cancelBtn;
    this.protocolView = protocolView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Example: a layout that has agree_btn and cancel_btn but lacks protocol_view leaves id at
    // IdRes.protocol_view when the block breaks.
    missingId: {
      id = IdRes.agree_btn;
      AppCompatTextView agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = IdRes.cancel_btn;
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = IdRes.protocol_view;
      AppCompatTextView protocolView = ViewBindings.findChildViewById(rootView, id);
      if (protocolView == null) {
        break missingId;
      }

      // title_view is also required, so a layout without it makes bind throw.
      id = IdRes.title_view;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after every child is found.
      return new AgreementDialogBinding((LinearLayout) rootView, agreeBtn, cancelBtn, protocolView,
          titleView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
