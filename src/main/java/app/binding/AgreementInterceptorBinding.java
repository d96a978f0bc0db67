/*
 * Binds the dialog_agreement_interceptor layout, exposing its agree and disagree buttons and its
 * topic text as fields. inflate builds the view tree and delegates to bind, and bind can also wrap
 * a tree inflated elsewhere. bind requires five child IDs in order, including the permission list
 * and the welcome text. It either returns the binding or throws with the name of the first missing
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdRes;
import app.resources.LayoutRes;

public final class AgreementInterceptorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeView;

  @NonNull
  public final TextView disagreeView;

  @NonNull
  public final TextView tvAgreeTopic;

  /**
   * Private, so every instance has passed the checks in bind.
   */
  private AgreementInterceptorBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreeView,
      @NonNull TextView disagreeView, @NonNull RecyclerView permissionRecyclerView,
      @NonNull TextView tvAgreeTopic, @NonNull TextView tvAgreeWelcome) {
    this.rootView = rootView;
    this.agreeView = agreeView;
    this.disagreeView = disagreeView;
    this.tvAgreeTopic = tvAgreeTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementInterceptorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and carries no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementInterceptorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed to the inflater; giving parent here only lets it
    // produce fitting layout params. Adding to parent is done by hand and requires a non-null
    // parent when the flag is true.
    View root = inflater.inflate(LayoutRes.dialog_agreement_interceptor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementInterceptorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Example: if only tv_agree_welcome is absent, the four earlier lookups succeed and id is
    // IdRes.tv_agree_welcome when the block breaks.
    missingId: {
      id = IdRes.agree_view;
      TextView agreeView = ViewBindings.findChildViewById(rootView, id);
      if (agreeView == null) {
        break missingId;
      }

      id = IdRes.disagree_view;
      TextView disagreeView = ViewBindings.findChildViewById(rootView, id);
      if (disagreeView == null) {
        break missingId;
      }

      id = IdRes.permission_recycler_view;
      RecyclerView permissionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecyclerView == null) {
        break missingId;
      }

      id = IdRes.tv_agree_topic;
      TextView tvAgreeTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeTopic == null) {
        break missingId;
      }

      id = IdRes.tv_agree_welcome;
      TextView tvAgreeWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeWelcome == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded; a root that is not a RelativeLayout then fails
      // with ClassCastException.
      return new AgreementInterceptorBinding((RelativeLayout) rootView, agreeView, disagreeView,
          permissionRecyclerView, tvAgreeTopic, tvAgreeWelcome);
    }
    // The name is resolved from the last ID assigned before the break, which is always the one
    // that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
