/*
 * Binds the act_permission_check layout, a ConstraintLayout root holding a banner, a scroll view,
 * an included top bar and, for each of six permissions, a row of layout, label, description and
 * state views. inflate creates the tree without attaching it and passes the root to bind, which
 * looks up all required views in a fixed order before constructing anything. If any lookup returns
 * null, bind throws a NullPointerException naming that id. The finished object keeps only the root
 * and the six state views, the texts a screen would update as permission results change.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.topbar.TopBarBinding;

/**
 * 权限检测页面
 */
@SuppressWarnings("ALL")
public final class PermissionCheckBinding implements ViewBinding {
  /**
   * 根视图
   */
  private final ConstraintLayout rootView;

  /**
   * 相机权限状态
   */
  @NonNull
  public final AppCompatTextView cameraPermissionStateView;

  /**
   * 悬浮窗权限状态
   */
  @NonNull
  public final AppCompatTextView floatingWindowPermissionStateView;

  /**
   * 定位权限状态
   */
  @NonNull
  public final AppCompatTextView locationPermissionStateView;

  /**
   * 录音权限状态
   */
  @NonNull
  public final AppCompatTextView microphonePermissionStateView;

  /**
   * 通知权限状态
   */
  @NonNull
  public final AppCompatTextView notificationPermissionStateView;

  /**
   * 存储权限状态
   */
  @NonNull
  public final AppCompatTextView storagePermissionStateView;

  /**
   * Every view that bind verified comes in here, but only the root and the six state views are
   * stored; the banner, scroll view, layouts, labels, descriptions and the top bar binding are
   * dropped after construction, so code that needs them must find them again through getRoot.
   */
  private PermissionCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bannerView,
      @NonNull AppCompatTextView cameraPermissionDescriptionView,
      @NonNull AppCompatTextView cameraPermissionLabelView,
      @NonNull ConstraintLayout cameraPermissionLayout,
      @NonNull AppCompatTextView cameraPermissionStateView,
      @NonNull AppCompatTextView floatingWindowPermissionDescriptionView,
      @NonNull AppCompatTextView floatingWindowPermissionLabelView,
      @NonNull ConstraintLayout floatingWindowPermissionLayout,
      @NonNull AppCompatTextView floatingWindowPermissionStateView,
      @NonNull AppCompatTextView locationPermissionDescriptionView,
      @NonNull AppCompatTextView locationPermissionLabelView,
      @NonNull ConstraintLayout locationPermissionLayout,
      @NonNull AppCompatTextView locationPermissionStateView,
      @NonNull AppCompatTextView microphonePermissionDescriptionView,
      @NonNull AppCompatTextView microphonePermissionLabelView,
      @NonNull ConstraintLayout microphonePermissionLayout,
      @NonNull AppCompatTextView microphonePermissionStateView,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull AppCompatTextView notificationPermissionDescriptionView,
      @NonNull AppCompatTextView notificationPermissionLabelView,
      @NonNull ConstraintLayout notificationPermissionLayout,
      @NonNull AppCompatTextView notificationPermissionStateView,
      @NonNull AppCompatTextView storagePermissionDescriptionView,
      @NonNull AppCompatTextView storagePermissionLabelView,
      @NonNull ConstraintLayout storagePermissionLayout,
      @NonNull AppCompatTextView storagePermissionStateView,
      @NonNull TopBarBinding topBarBinding) {
    // The fields are final and set once, so an instance always points at the views of the one tree
    // it was built from; binding a new tree means calling bind or inflate again.
    this.rootView = rootView;
    this.cameraPermissionStateView = cameraPermissionStateView;
    this.floatingWindowPermissionStateView = floatingWindowPermissionStateView;
    this.locationPermissionStateView = locationPermissionStateView;
    this.microphonePermissionStateView = microphonePermissionStateView;
    this.notificationPermissionStateView = notificationPermissionStateView;
    this.storagePermissionStateView = storagePermissionStateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's own root, which bind casts to
    // ConstraintLayout; with attachToRoot true the inflater would return parent instead and the
    // cast would apply to the wrong view.
    View root = inflater.inflate(LayoutIds.act_permission_check, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionCheckBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Each lookup sets id first and breaks on null, so after the block id names the first absent
    // view in this order; with both the banner and a storage view missing, only the banner is
    // reported.
    missingId: {
      // findChildViewById searches the root's descendants; if rootView is not a ViewGroup it finds
      // nothing, so bind fails here on the banner id.
      id = ViewIds.banner_view;
      AppCompatImageView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The camera row comes first; each permission row is checked as description, label, layout,
      // then state, and only the state view survives into the binding.
      id = ViewIds.camera_permission_description_view;
      AppCompatTextView cameraPermissionDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionDescriptionView == null) {
        break missingId;
      }

      id = ViewIds.camera_permission_label_view;
      AppCompatTextView cameraPermissionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionLabelView == null) {
        break missingId;
      }

      id = ViewIds.camera_permission_layout;
      ConstraintLayout cameraPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionLayout == null) {
        break missingId;
      }

      id = ViewIds.camera_permission_state_view;
      AppCompatTextView cameraPermissionStateView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionStateView == null) {
        break missingId;
      }

      // The floating window row follows the same four-view pattern; a missing row container is
      // reported after its description and label have already been found.
      id = ViewIds.floating_window_permission_description_view;
      AppCompatTextView floatingWindowPermissionDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (floatingWindowPermissionDescriptionView == null) {
        break missingId;
      }

      id = ViewIds.floating_window_permission_label_view;
      AppCompatTextView floatingWindowPermissionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (floatingWindowPermissionLabelView == null) {
        break missingId;
      }

      id = ViewIds.floating_window_permission_layout;
      ConstraintLayout floatingWindowPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingWindowPermissionLayout == null) {
        break missingId;
      }

      id = ViewIds.floating_window_permission_state_view;
      AppCompatTextView floatingWindowPermissionStateView = ViewBindings.findChildViewById(rootView, id);
      if (floatingWindowPermissionStateView == null) {
        break missingId;
      }

      // Location views are checked next, in the same description, label, layout, state order.
      id = ViewIds.location_permission_description_view;
      AppCompatTextView locationPermissionDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionDescriptionView == null) {
        break missingId;
      }

      id = ViewIds.location_permission_label_view;
      AppCompatTextView locationPermissionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionLabelView == null) {
        break missingId;
      }

      id = ViewIds.location_permission_layout;
      ConstraintLayout locationPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionLayout == null) {
        break missingId;
      }

      id = ViewIds.location_permission_state_view;
      AppCompatTextView locationPermissionStateView = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionStateView == null) {
        break missingId;
      }

      // Microphone views are checked next; microphonePermissionStateView is kept as a public
      // field.
      id = ViewIds.microphone_permission_description_view;
      AppCompatTextView microphonePermissionDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (microphonePermissionDescriptionView == null) {
        break missingId;
      }

      id = ViewIds.microphone_permission_label_view;
      AppCompatTextView microphonePermissionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (microphonePermissionLabelView == null) {
        break missingId;
      }

      id = ViewIds.microphone_permission_layout;
      ConstraintLayout microphonePermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (microphonePermissionLayout == null) {
        break missingId;
      }

      id = ViewIds.microphone_permission_state_view;
      AppCompatTextView microphonePermissionStateView = ViewBindings.findChildViewById(rootView, id);
      if (microphonePermissionStateView == null) {
        break missingId;
      }

      // The scroll view sits between the microphone and notification rows in the lookup order, so
      // if both it and a notification view are missing the scroll view id is the one reported.
      id = ViewIds.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Notification views are checked next, with the same four-view order.
      id = ViewIds.notification_permission_description_view;
      AppCompatTextView notificationPermissionDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionDescriptionView == null) {
        break missingId;
      }

      id = ViewIds.notification_permission_label_view;
      AppCompatTextView notificationPermissionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionLabelView == null) {
        break missingId;
      }

      id = ViewIds.notification_permission_layout;
      ConstraintLayout notificationPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionLayout == null) {
        break missingId;
      }

      id = ViewIds.notification_permission_state_view;
      AppCompatTextView notificationPermissionStateView = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionStateView == null) {
        break missingId;
      }

      // Storage views are the last permission row; their state view is the last of the six kept
      // fields.
      id = ViewIds.storage_permission_description_view;
      AppCompatTextView storagePermissionDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionDescriptionView == null) {
        break missingId;
      }

      id = ViewIds.storage_permission_label_view;
      AppCompatTextView storagePermissionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionLabelView == null) {
        break missingId;
      }

      id = ViewIds.storage_permission_layout;
      ConstraintLayout storagePermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionLayout == null) {
        break missingId;
      }

      id = ViewIds.storage_permission_state_view;
      AppCompatTextView storagePermissionStateView = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionStateView == null) {
        break missingId;
      }

      // The top bar is an included layout, found here only as a plain View so that its own
      // children can be bound separately below.
      id = ViewIds.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // The top bar's children are resolved by TopBarBinding.bind, not by this method, so any
      // failure from that call does not pass through the missingId message below.
      TopBarBinding topBarBinding = TopBarBinding.bind(topBarLayout);

      // The cast of rootView to ConstraintLayout happens only after every lookup has succeeded, so
      // a wrong root type with all children present surfaces as a ClassCastException rather than a
      // missing-view error.
      return new PermissionCheckBinding((ConstraintLayout) rootView, bannerView,
          cameraPermissionDescriptionView, cameraPermissionLabelView, cameraPermissionLayout,
          cameraPermissionStateView, floatingWindowPermissionDescriptionView,
          floatingWindowPermissionLabelView, floatingWindowPermissionLayout,
          floatingWindowPermissionStateView, locationPermissionDescriptionView,
          locationPermissionLabelView, locationPermissionLayout, locationPermissionStateView,
          microphonePermissionDescriptionView, microphonePermissionLabelView,
          microphonePermissionLayout, microphonePermissionStateView, nestedScrollView,
          notificationPermissionDescriptionView, notificationPermissionLabelView,
          notificationPermissionLayout, notificationPermissionStateView,
          storagePermissionDescriptionView, storagePermissionLabelView, storagePermissionLayout,
          storagePermissionStateView, topBarBinding);
    }
    // getResourceName converts the numeric id kept from the failed step into its full resource
    // name; the label block guarantees this line runs only after a null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
