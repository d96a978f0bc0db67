/*
 * Holds references to the act_nine_square_result layout: nine image views, a done text view and
 * the root. inflate builds the layout, optionally adds it to a parent, and calls bind. bind checks
 * fourteen child views in a fixed order, nine images first, and throws at the first missing one
 * with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import cn.veldara.and.libapp.common.view.CompatStatusBarFrameLayout;

public final class NineSquareResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivImage1 through ivImage9 map to iv_image1 through iv_image9 in order.
   */
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivImage5;

  @NonNull
  public final ImageView ivImage6;

  @NonNull
  public final ImageView ivImage7;

  @NonNull
  public final ImageView ivImage8;

  @NonNull
  public final ImageView ivImage9;

  @NonNull
  public final TextView tvActionCropDone;

  /**
   * Fifteen views are passed in, but only the root, the nine images and the done view are kept;
   * bind still requires the other four in the layout.
   */
  private NineSquareResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage1,
      @NonNull ImageView ivImage2, @NonNull ImageView ivImage3, @NonNull ImageView ivImage4,
      @NonNull ImageView ivImage5, @NonNull ImageView ivImage6, @NonNull ImageView ivImage7,
      @NonNull ImageView ivImage8, @NonNull ImageView ivImage9, @NonNull TextView lebelNsStatus,
      @NonNull LinearLayout llActionCropShow, @NonNull CompatStatusBarFrameLayout titleBarCommonLayout,
      @NonNull TextView tvActionCropDone, @NonNull ImageView tvActivityBack) {
    this.rootView = rootView;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.ivImage5 = ivImage5;
    this.ivImage6 = ivImage6;
    this.ivImage7 = ivImage7;
    this.ivImage8 = ivImage8;
    this.ivImage9 = ivImage9;
    this.tvActionCropDone = tvActionCropDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NineSquareResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NineSquareResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; addView then
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.act_nine_square_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NineSquareResultBinding bind(@NonNull View rootView) {
    // id tracks the view being checked, so a break leaves it naming the missing one; if iv_image5
    // is absent, the lookups stop there, iv_image6 onward are never looked up, and the message
    // ends with iv_image5's resource name.
    int id;
    missingId: {
      id = ViewIds.iv_image1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = ViewIds.iv_image2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = ViewIds.iv_image3;
      ImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = ViewIds.iv_image4;
      ImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = ViewIds.iv_image5;
      ImageView ivImage5 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage5 == null) {
        break missingId;
      }

      id = ViewIds.iv_image6;
      ImageView ivImage6 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage6 == null) {
        break missingId;
      }

      id = ViewIds.iv_image7;
      ImageView ivImage7 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage7 == null) {
        break missingId;
      }

      id = ViewIds.iv_image8;
      ImageView ivImage8 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage8 == null) {
        break missingId;
      }

      id = ViewIds.iv_image9;
      ImageView ivImage9 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage9 == null) {
        break missingId;
      }

      // From here the checks move past the images to the status label, crop-show layout, title
      // bar, done view and back view.
      id = ViewIds.lebel_ns_status;
      TextView lebelNsStatus = ViewBindings.findChildViewById(rootView, id);
      if (lebelNsStatus == null) {
        break missingId;
      }

      id = ViewIds.ll_action_crop_show;
      LinearLayout llActionCropShow = ViewBindings.findChildViewById(rootView, id);
      if (llActionCropShow == null) {
        break missingId;
      }

      id = ViewIds.title_bar_common_layout;
      // findChildViewById's result is cast to the variable's type on assignment, so a view with
      // this id of another class throws ClassCastException here instead of breaking.
      CompatStatusBarFrameLayout titleBarCommonLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarCommonLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_action_crop_done;
      TextView tvActionCropDone = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCropDone == null) {
        break missingId;
      }

      id = ViewIds.tv_activity_back;
      // tv_activity_back is looked up as an ImageView, and the same cast rule applies.
      ImageView tvActivityBack = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityBack == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NineSquareResultBinding((ConstraintLayout) rootView, ivImage1, ivImage2, ivImage3,
          ivImage4, ivImage5, ivImage6, ivImage7, ivImage8, ivImage9, lebelNsStatus,
          llActionCropShow, titleBarCommonLayout, tvActionCropDone, tvActivityBack);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
