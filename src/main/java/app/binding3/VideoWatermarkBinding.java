/*
 * Binds the act_video_watermark layout, a ConstraintLayout root with an ad container, a link
 * input, a list and several text views. inflate builds the tree unattached and calls bind, which
 * checks all six required children in order and throws a NullPointerException naming the first
 * missing one. Only the link field, the list and the start text are exposed afterwards.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

@SuppressWarnings("ALL")
public final class VideoWatermarkBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edSwmLink;

  @NonNull
  public final RecyclerView rvSwm;

  @NonNull
  public final AppCompatTextView tvSwmStart;

  /**
   * adContainer, supportPartView and swmHitView are checked by bind but not stored; the binding
   * exposes only edSwmLink, rvSwm and tvSwmStart, so other views must be reached through getRoot.
   */
  private VideoWatermarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull AppCompatEditText edSwmLink,
      @NonNull RecyclerView rvSwm, @NonNull AppCompatTextView supportPartView,
      @NonNull TextView swmHitView, @NonNull AppCompatTextView tvSwmStart) {
    this.rootView = rootView;
    this.edSwmLink = edSwmLink;
    this.rvSwm = rvSwm;
    this.tvSwmStart = tvSwmStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind expects
    // as a ConstraintLayout.
    View root = inflater.inflate(LayoutIds.act_video_watermark, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoWatermarkBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // id is updated before each search, so when a break leaves the block it still names the view
    // that was not found, for example ad_container if that lookup returned null.
    missingId: {
      // The ad container is checked first even though it is not kept, so a layout without it fails
      // before any exposed view is looked up.
      id = ViewIds.ad_container;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = ViewIds.ed_swm_link;
      AppCompatEditText edSwmLink = ViewBindings.findChildViewById(rootView, id);
      if (edSwmLink == null) {
        break missingId;
      }

      id = ViewIds.rv_swm;
      RecyclerView rvSwm = ViewBindings.findChildViewById(rootView, id);
      if (rvSwm == null) {
        break missingId;
      }

      // The variable name differs from the id name; it is the id that is looked up and that
      // appears in the error message.
      id = ViewIds.tv_support_part;
      AppCompatTextView supportPartView = ViewBindings.findChildViewById(rootView, id);
      if (supportPartView == null) {
        break missingId;
      }

      id = ViewIds.tv_swm_hit;
      TextView swmHitView = ViewBindings.findChildViewById(rootView, id);
      if (swmHitView == null) {
        break missingId;
      }

      id = ViewIds.tv_swm_start;
      AppCompatTextView tvSwmStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSwmStart == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a wrong root type
      // shows up as a ClassCastException at this point.
      return new VideoWatermarkBinding((ConstraintLayout) rootView, adContainer, edSwmLink, rvSwm,
          supportPartView, swmHitView, tvSwmStart);
    }
    // The thrown message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
