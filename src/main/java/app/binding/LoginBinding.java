/*
 * Gives typed access to the children of the act_login_layout screen. Callers get the back button,
 * the protocol agreement checkbox, its frame and message, the title and the WeChat login text.
 * inflate creates the tree and passes its root to bind. bind requires eight child IDs in a fixed
 * order, including a CompatStatusBarFrameLayout bar and a middle description container. It either
 * builds the binding or throws with the first missing ID's name. The root is a ConstraintLayout
 * that getRoot returns unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdRes;
import app.resources.LayoutRes;
import cn.veldara.and.libapp.common.view.CompatStatusBarFrameLayout;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final CheckBox protocolAgreeCheck;

  @NonNull
  public final LinearLayout protocolAgreeFrame;

  @NonNull
  public final TextView protocolAgreeMessage;

  @NonNull
  public final AppCompatTextView titleLabelView;

  @NonNull
  public final AppCompatTextView tvWechatLogin;

  /**
   * Private, so every instance comes from bind with all eight views already verified non-null.
   */
  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backView,
      @NonNull CompatStatusBarFrameLayout barLogin, @NonNull LinearLayout loginMiddleDesc,
      @NonNull CheckBox protocolAgreeCheck, @NonNull LinearLayout protocolAgreeFrame,
      @NonNull TextView protocolAgreeMessage, @NonNull AppCompatTextView titleLabelView,
      @NonNull AppCompatTextView tvWechatLogin) {
    this.rootView = rootView;
    this.backView = backView;
    this.protocolAgreeCheck = protocolAgreeCheck;
    this.protocolAgreeFrame = protocolAgreeFrame;
    this.protocolAgreeMessage = protocolAgreeMessage;
    this.titleLabelView = titleLabelView;
    this.tvWechatLogin = tvWechatLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the inflated root detached, without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent only affects how the root's layout params are generated; the tree is added to
    // parent separately when attachToParent is true. In that case parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(LayoutRes.act_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // The eight lookups run in the order shown, and the first null stops the rest. Example: if
    // back_view exists but bar_login does not, the later six are never searched and the message
    // names bar_login.
    missingId: {
      id = IdRes.back_view;
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = IdRes.bar_login;
      // The generic lookup casts the result at this assignment. A view with this ID that is not a
      // CompatStatusBarFrameLayout throws ClassCastException instead of being reported as missing.
      CompatStatusBarFrameLayout barLogin = ViewBindings.findChildViewById(rootView, id);
      if (barLogin == null) {
        break missingId;
      }

      id = IdRes.login_middle_desc;
      LinearLayout loginMiddleDesc = ViewBindings.findChildViewById(rootView, id);
      if (loginMiddleDesc == null) {
        break missingId;
      }

      id = IdRes.protocol_agree_check;
      // The checkbox must be a CheckBox; a view of another type under protocol_agree_check fails
      // at this cast.
      CheckBox protocolAgreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (protocolAgreeCheck == null) {
        break missingId;
      }

      id = IdRes.protocol_agree_frame;
      LinearLayout protocolAgreeFrame = ViewBindings.findChildViewById(rootView, id);
      if (protocolAgreeFrame == null) {
        break missingId;
      }

      id = IdRes.protocol_agree_message;
      TextView protocolAgreeMessage = ViewBindings.findChildViewById(rootView, id);
      if (protocolAgreeMessage == null) {
        break missingId;
      }

      id = IdRes.title_label_view;
      AppCompatTextView titleLabelView = ViewBindings.findChildViewById(rootView, id);
      if (titleLabelView == null) {
        break missingId;
      }

      id = IdRes.tv_wechat_login;
      AppCompatTextView tvWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatLogin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and that cast happens only after all eight children
      // are found.
      return new LoginBinding((ConstraintLayout) rootView, backView, barLogin, loginMiddleDesc,
          protocolAgreeCheck, protocolAgreeFrame, protocolAgreeMessage, titleLabelView,
          tvWechatLogin);
    }
    // id holds the ID from the last lookup attempted, which is always the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
