/*
 * Ties the about screen layout to typed references to its views. Both inflate methods end in bind,
 * and a caller that already has an inflated root can call bind directly. bind looks up every
 * required child by id in a fixed order and builds the binding only when all of them are found.
 * Otherwise it throws, naming the first absent id. The instance keeps the root and a subset of the
 * found text views as public final fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.topbar.TopBarBinding;

/**
 * References are captured once at bind time and never looked up again, so they stay tied to the
 * root they were found under.
 */
public final class AboutBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  public final AppCompatTextView copyrightView;
  
  public final AppCompatTextView appNameView;
  
  public final AppCompatTextView versionView;
  
  public final AppCompatTextView childProtectionView;
  
  public final AppCompatTextView infoSharingView;
  
  public final AppCompatTextView privacyPolicyView;
  
  public final AppCompatTextView userServicesView;

  /**
   * Called only from bind, after every argument has been checked as non-null.
   */
  private AboutBinding(ConstraintLayout rootView, AppCompatTextView copyrightView,
      AppCompatImageView appLogoView, AppCompatTextView appNameView,
      AppCompatTextView versionView, AppCompatTextView childProtectionView,
      AppCompatTextView infoSharingView, AppCompatTextView memberServiceView,
      NestedScrollView nestedScrollView, AppCompatTextView paymentServiceView,
      AppCompatTextView privacyPolicyView, TopBarBinding topBarBinding,
      AppCompatTextView userServicesView) {
    this.rootView = rootView;
    this.copyrightView = copyrightView;
    this.appNameView = appNameView;
    this.versionView = versionView;
    this.childProtectionView = childProtectionView;
    this.infoSharingView = infoSharingView;
    this.privacyPolicyView = privacyPolicyView;
    this.userServicesView = userServicesView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  /**
   * Inflates with no parent, so nothing is attached and no container supplies layout params.
   */
  public static AboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  /**
   * The layout is always inflated detached and added afterwards, so bind sees the same root either
   * way. When attachToParent is true, parent must be non-null or addView throws
   * NullPointerException. A parent passed with false still lets the inflater derive layout params
   * from it.
   */
  public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.act_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  /**
   * Throws rather than returning a partly filled binding. id is set before each lookup, so when a
   * lookup returns null the break leaves id holding that missing view's id.
   */
  public static AboutBinding bind(View rootView) {
    
    int id;
    missingId: {
      id = ViewIds.app_copyright_information_view;
      AppCompatTextView copyrightView = ViewBindings.findChildViewById(rootView, id);
      if (copyrightView == null) {
        break missingId;
      }

      id = ViewIds.app_logo_view;
      AppCompatImageView appLogoView = ViewBindings.findChildViewById(rootView, id);
      if (appLogoView == null) {
        break missingId;
      }

      id = ViewIds.app_name_view;
      AppCompatTextView appNameView = ViewBindings.findChildViewById(rootView, id);
      if (appNameView == null) {
        break missingId;
      }

      id = ViewIds.app_version_view;
      AppCompatTextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      id = ViewIds.child_protection_agreement_view;
      AppCompatTextView childProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (childProtectionView == null) {
        break missingId;
      }

      id = ViewIds.information_sharing_checklist_view;
      AppCompatTextView infoSharingView = ViewBindings.findChildViewById(rootView, id);
      if (infoSharingView == null) {
        break missingId;
      }

      id = ViewIds.member_service_agreement_view;
      AppCompatTextView memberServiceView = ViewBindings.findChildViewById(rootView, id);
      if (memberServiceView == null) {
        break missingId;
      }

      id = ViewIds.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ViewIds.payment_service_agreement_view;
      AppCompatTextView paymentServiceView = ViewBindings.findChildViewById(rootView, id);
      if (paymentServiceView == null) {
        break missingId;
      }

      id = ViewIds.privacy_policy_view;
      AppCompatTextView privacyPolicyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyView == null) {
        break missingId;
      }

      // Found as a plain View and handed to TopBarBinding.bind; the result goes to the
      // constructor.
      id = ViewIds.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      TopBarBinding binding_ = TopBarBinding.bind(topBarLayout);

      id = ViewIds.user_services_agreement_view;
      AppCompatTextView userServicesView = ViewBindings.findChildViewById(rootView, id);
      if (userServicesView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root throws
      // ClassCastException here even when every child is present.
      return new AboutBinding((ConstraintLayout) rootView, copyrightView, appLogoView, appNameView,
          versionView, childProtectionView, infoSharingView, memberServiceView, nestedScrollView,
          paymentServiceView, privacyPolicyView, binding_, userServicesView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message names the first view, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
