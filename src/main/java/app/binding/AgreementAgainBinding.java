/*
 * Gives typed access to the children of the dialog_agreement_again layout, so callers avoid
 * repeated view lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind checks five child IDs in a fixed order, then either builds the binding or throws naming the
 * first ID it could not find. Each instance is immutable once built, and getRoot returns the
 * RelativeLayout that bind received.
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

public final class AgreementAgainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeView;

  @NonNull
  public final TextView disagreeView;

  @NonNull
  public final TextView tvAgreeTopic;

  /**
   * Private, so an instance exists only after bind has found every required child view.
   */
  private AgreementAgainBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreeView,
      @NonNull TextView disagreeView, @NonNull TextView labelTopTitle,
      @NonNull RecyclerView permissionRecyclerView, @NonNull TextView tvAgreeTopic) {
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
  public static AgreementAgainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create matching layout params for the root;
    // attaching happens separately below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(LayoutRes.dialog_agreement_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementAgainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Example: if agree_view is found but disagree_view is not, id still holds IdRes.disagree_view
    // at the break, so the exception names that resource.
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

      id = IdRes.label_top_title;
      TextView labelTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTopTitle == null) {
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

      // The root must be a RelativeLayout. Because the cast runs only after all five lookups
      // succeed, a missing child is reported before a wrong root type.
      return new AgreementAgainBinding((RelativeLayout) rootView, agreeView, disagreeView,
          labelTopTitle, permissionRecyclerView, tvAgreeTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
