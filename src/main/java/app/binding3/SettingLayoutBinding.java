/*
 * Binds the settings layout to typed views: two LinearLayoutCompat containers, a switch, and a
 * title bar that is found by id and wrapped in a TopBarBinding. inflate inflates detached,
 * optionally adds the root to the parent, and then calls bind. bind checks the four ids in order
 * and throws, naming the first one absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.topbar.TopBarBinding;

public final class SettingLayoutBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  public final LinearLayoutCompat userAdLayout;
  
  /**
   * This is the framework android.widget.Switch, not a compat widget.
   */
  public final Switch userAdSwitch;
  
  public final LinearLayoutCompat checkUpdateLayout;

  private SettingLayoutBinding(ConstraintLayout rootView,
      LinearLayoutCompat userAdLayout, Switch userAdSwitch,
      LinearLayoutCompat checkUpdateLayout, TopBarBinding topBar) {
    this.rootView = rootView;
    this.userAdLayout = userAdLayout;
    this.userAdSwitch = userAdSwitch;
    this.checkUpdateLayout = checkUpdateLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  public static SettingLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  public static SettingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.ac_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  /**
   * id is set before each lookup, so a break leaves it on the missing view for the message below.
   */
  public static SettingLayoutBinding bind(View rootView) {
    
    int id;
    missingId: {
      id = ViewIds.home_user_ad;
      LinearLayoutCompat userAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAdLayout == null) {
        break missingId;
      }

      id = ViewIds.home_user_ad_switch;
      Switch userAdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userAdSwitch == null) {
        break missingId;
      }

      id = ViewIds.home_user_check_update;
      LinearLayoutCompat checkUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateLayout == null) {
        break missingId;
      }

      // In this layout the top bar id is title_bar, whereas the about and festival layouts use
      // top_bar_layout. The found view is passed to TopBarBinding.bind.
      id = ViewIds.title_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      TopBarBinding binding_ = TopBarBinding.bind(topBar);

      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws.
      return new SettingLayoutBinding((ConstraintLayout) rootView, userAdLayout, userAdSwitch,
          checkUpdateLayout, binding_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
