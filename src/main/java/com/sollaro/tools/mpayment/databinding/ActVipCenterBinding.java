/*
 * Gives typed access to the views of act_vip_center. inflate builds the layout with no parent and
 * passes its root to the constructor. The constructor looks up each view by id under that root.
 * There is no separate bind method, so the views can only be bound while this class inflates the
 * layout.
 */
package com.sollaro.tools.mpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sollaro.tools.mpayment.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the act_vip_center layout: title bar (back, title, close), progress bar, the web view and the
 * container its full-screen videos go into.
 */
public final class ActVipCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final View backView;
  @NonNull
  public final View closeView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final ProgressBar progressBar;
  /**
   * This type is the WebView from com.tencent.smtt.sdk, not android.webkit.WebView, so its
   * settings and callbacks follow that library's API.
   */
  @NonNull
  public final WebView webView;
  @NonNull
  public final FrameLayout fullscreenContainer;

  private ActVipCenterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    backView = rootView.findViewById(R.id.vip_center_back);
    closeView = rootView.findViewById(R.id.vip_center_close);
    titleView = rootView.findViewById(R.id.vip_center_title);
    progressBar = rootView.findViewById(R.id.vip_center_progress);
    webView = rootView.findViewById(R.id.vip_center_web);
    fullscreenContainer = rootView.findViewById(R.id.vip_center_fullscreen);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires the layout's root to be a LinearLayout. Because no parent is given, the
    // caller has to attach the root itself.
    return new ActVipCenterBinding((LinearLayout) inflater.inflate(R.layout.act_vip_center, null, false));
  }
}
