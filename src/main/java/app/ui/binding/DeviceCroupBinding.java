/*
 * Holds references to the views of the act_device_croup layout. inflate builds the layout without
 * attaching it, adds it to the parent only when asked, and hands it to bind. bind looks up six
 * required child views in a fixed order and throws at the first missing one, naming it. The
 * binding keeps the root and four of those views as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.topbar.TopBarBinding;

public final class DeviceCroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat deviceAddPhotoLayout;

  @NonNull
  public final ImageView ivPhoneShow;

  @NonNull
  public final RecyclerView listPhone;

  @NonNull
  public final TextView tvActionBeginCrop;

  /**
   * bind requires the title bar and label views to exist, so removing them from the layout makes
   * bind throw even though no field holds them.
   */
  private DeviceCroupBinding(@NonNull ConstraintLayout rootView, @NonNull TopBarBinding titleBar,
      @NonNull LinearLayoutCompat deviceAddPhotoLayout, @NonNull ImageView ivPhoneShow,
      @NonNull RecyclerView listPhone, @NonNull TextView tvActionBeginCrop,
      @NonNull TextView tvLabelPhone) {
    this.rootView = rootView;
    this.deviceAddPhotoLayout = deviceAddPhotoLayout;
    this.ivPhoneShow = ivPhoneShow;
    this.listPhone = listPhone;
    this.tvActionBeginCrop = tvActionBeginCrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params, and the view is only added
    // to it when attachToParent asks for the add.
    View root = inflater.inflate(LayoutIds.act_device_croup, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceCroupBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so after a break it names the view that was not found;
    // if iv_phone_show is absent, the message ends with that resource's name.
    int id;
    missingId: {
      id = ViewIds.activity_title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TopBarBinding binding_titleBar = TopBarBinding.bind(titleBar);

      id = ViewIds.device_add_photo_layout;
      LinearLayoutCompat deviceAddPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddPhotoLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_phone_show;
      ImageView ivPhoneShow = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneShow == null) {
        break missingId;
      }

      id = ViewIds.list_phone;
      RecyclerView listPhone = ViewBindings.findChildViewById(rootView, id);
      if (listPhone == null) {
        break missingId;
      }

      id = ViewIds.tv_action_begin_crop;
      TextView tvActionBeginCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBeginCrop == null) {
        break missingId;
      }

      id = ViewIds.tv_label_phone;
      TextView tvLabelPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPhone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DeviceCroupBinding((ConstraintLayout) rootView, binding_titleBar,
          deviceAddPhotoLayout, ivPhoneShow, listPhone, tvActionBeginCrop, tvLabelPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
