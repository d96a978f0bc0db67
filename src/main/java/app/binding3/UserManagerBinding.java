/*
 * Binds the user management layout to typed views: a LinearLayoutCompat, a text view, and a title
 * bar wrapped in a TopBarBinding. Callers go through inflate, which always ends in bind, or call
 * bind on an existing root. bind checks the three ids in order and throws a NullPointerException
 * naming the first one missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.topbar.TopBarBinding;

public final class UserManagerBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  public final LinearLayoutCompat deleteAccountLayout;
  
  public final TextView loginOutView;

  private UserManagerBinding(ConstraintLayout rootView,
      LinearLayoutCompat deleteAccountLayout, TextView loginOutView, TopBarBinding topBar) {
    this.rootView = rootView;
    this.deleteAccountLayout = deleteAccountLayout;
    this.loginOutView = loginOutView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  public static UserManagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  public static UserManagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.ac_user_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  /**
   * Each id is recorded before its lookup, so the labeled break reports the exact missing view.
   * The root must also be a ConstraintLayout for the final cast.
   */
  public static UserManagerBinding bind(View rootView) {
    
    int id;
    missingId: {
      id = ViewIds.home_user_delete_account;
      LinearLayoutCompat deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = ViewIds.home_user_login_out;
      TextView loginOutView = ViewBindings.findChildViewById(rootView, id);
      if (loginOutView == null) {
        break missingId;
      }

      // As in the settings layout, the top bar id is title_bar.
      id = ViewIds.title_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      TopBarBinding binding_ = TopBarBinding.bind(topBar);

      return new UserManagerBinding((ConstraintLayout) rootView, deleteAccountLayout,
          loginOutView, binding_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
