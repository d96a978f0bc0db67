/*
 * Binds the dialog_agreement_v2 layout and holds its agree, disagree and content text views plus
 * the permission list. inflate builds the tree and hands the root to bind. bind also needs a logo
 * image, checks its five IDs in a fixed order, and fails on the first missing one with that ID's
 * resource name. Fields are final, so a binding always refers to the views it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdRes;
import app.resources.LayoutRes;

public final class AgreementV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView disagreeView;

  /**
   * bind does not configure this list; it is stored exactly as it was found in the layout.
   */
  @NonNull
  public final RecyclerView permissionRecyclerView;

  /**
   * Private, so a binding can only come from bind after all five lookups succeed.
   */
  private AgreementV2Binding(@NonNull RelativeLayout rootView, @NonNull TextView agreeView,
      @NonNull TextView contentView, @NonNull TextView disagreeView,
      @NonNull ImageView labelTopLogo, @NonNull RecyclerView permissionRecyclerView) {
    this.rootView = rootView;
    this.agreeView = agreeView;
    this.contentView = contentView;
    this.disagreeView = disagreeView;
    this.permissionRecyclerView = permissionRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutInflater can build layout params for the root; attaching
    // is handled below. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(LayoutRes.dialog_agreement_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementV2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Example: with agree_view and content_view present but disagree_view missing, the block
    // breaks while id is IdRes.disagree_view.
    missingId: {
      id = IdRes.agree_view;
      TextView agreeView = ViewBindings.findChildViewById(rootView, id);
      if (agreeView == null) {
        break missingId;
      }

      id = IdRes.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = IdRes.disagree_view;
      TextView disagreeView = ViewBindings.findChildViewById(rootView, id);
      if (disagreeView == null) {
        break missingId;
      }

      id = IdRes.label_top_logo;
      // findChildViewById is generic, so its result is cast to ImageView at this assignment; a
      // view with this ID but another type throws ClassCastException rather than being reported as
      // missing.
      ImageView labelTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (labelTopLogo == null) {
        break missingId;
      }

      id = IdRes.permission_recycler_view;
      RecyclerView permissionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and that cast is reached only once every child is
      // present.
      return new AgreementV2Binding((RelativeLayout) rootView, agreeView, contentView, disagreeView,
          labelTopLogo, permissionRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
