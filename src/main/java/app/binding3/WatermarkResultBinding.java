/*
 * Binds the act_watermark_result layout, whose LinearLayout root contains a video preview with
 * cover and play icon, a download dialog with a progress indicator, a save text and two ad
 * containers. inflate creates the tree unattached and passes its root to bind, which checks ten
 * required children in a fixed order and throws a NullPointerException with the first missing id.
 * The resulting binding exposes six of those views as public fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sollaro.tools.mhome.ui.widget.TextRateCircleProgressBar;

import app.res.LayoutIds;
import app.res.ViewIds;

@SuppressWarnings("ALL")
public final class WatermarkResultBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWmPlay;

  @NonNull
  public final LinearLayout swmDownloadDialog;

  @NonNull
  public final TextRateCircleProgressBar swmDownloadProgress;

  @NonNull
  public final AppCompatTextView tvSwmPreSave;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final VideoView videoPreview;

  /**
   * Ten views come in from bind but only six are stored; adContainer, dialogAdContainer, rlVv and
   * downloadTitleView serve only to make binding fail when absent.
   */
  private WatermarkResultBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull RelativeLayout dialogAdContainer,
      @NonNull ImageView ivWmPlay, @NonNull RelativeLayout rlVv,
      @NonNull LinearLayout swmDownloadDialog,
      @NonNull TextRateCircleProgressBar swmDownloadProgress,
      @NonNull AppCompatTextView downloadTitleView, @NonNull AppCompatTextView tvSwmPreSave,
      @NonNull ImageView videoCover, @NonNull VideoView videoPreview) {
    this.rootView = rootView;
    this.ivWmPlay = ivWmPlay;
    this.swmDownloadDialog = swmDownloadDialog;
    this.swmDownloadProgress = swmDownloadProgress;
    this.tvSwmPreSave = tvSwmPreSave;
    this.videoCover = videoCover;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatermarkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root itself, which it later casts to
    // LinearLayout.
    View root = inflater.inflate(LayoutIds.act_watermark_result, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatermarkResultBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Each step stores its id before searching, so after a break the exception reports exactly the
    // view that was not found, and only the first one in this order.
    missingId: {
      // The ad container is looked up first although it is not kept, so a layout lacking it fails
      // before any exposed view is checked.
      id = ViewIds.ad_container;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = ViewIds.dialog_ad_container;
      RelativeLayout dialogAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogAdContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_wm_play;
      ImageView ivWmPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivWmPlay == null) {
        break missingId;
      }

      id = ViewIds.rl_vv;
      RelativeLayout rlVv = ViewBindings.findChildViewById(rootView, id);
      if (rlVv == null) {
        break missingId;
      }

      id = ViewIds.swm_download_dialog;
      LinearLayout swmDownloadDialog = ViewBindings.findChildViewById(rootView, id);
      if (swmDownloadDialog == null) {
        break missingId;
      }

      // The progress view is found as a TextRateCircleProgressBar; a view of another type under
      // this id fails the cast on assignment with a ClassCastException.
      id = ViewIds.swm_download_progress;
      TextRateCircleProgressBar swmDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (swmDownloadProgress == null) {
        break missingId;
      }

      // The dialog title is required here but not kept, so it has to be found again through
      // getRoot if it is to be changed.
      id = ViewIds.tv_swm_download_title;
      AppCompatTextView downloadTitleView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitleView == null) {
        break missingId;
      }

      id = ViewIds.tv_swm_pre_save;
      AppCompatTextView tvSwmPreSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSwmPreSave == null) {
        break missingId;
      }

      id = ViewIds.video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = ViewIds.video_preview;
      VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all ten lookups succeed, so a root of another type
      // fails here with a ClassCastException.
      return new WatermarkResultBinding((LinearLayout) rootView, adContainer, dialogAdContainer,
          ivWmPlay, rlVv, swmDownloadDialog, swmDownloadProgress, downloadTitleView,
          tvSwmPreSave, videoCover, videoPreview);
    }
    // getResourceName turns the stored numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
