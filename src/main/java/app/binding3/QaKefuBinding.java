/*
 * Binds the act_qa_kefu_layout screen, whose FrameLayout root holds a top bar with back, close and
 * title controls, a customer service panel, a progress bar and an embedded web view. inflate
 * produces the tree unattached and passes its root to bind, which resolves each required child in
 * order and throws a NullPointerException with the first missing id. All public fields are set
 * from that single pass, and container refers to the root itself, so getRoot and container return
 * the same FrameLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldara.and.libapp.common.view.CompatStatusBarFrameLayout;

import com.tencent.smtt.sdk.WebView;

import app.res.LayoutIds;
import app.res.ViewIds;

@SuppressWarnings("ALL")
public final class QaKefuBinding implements ViewBinding {
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final AppCompatTextView closeView;

  @NonNull
  public final LinearLayout customerServiceLayout;

  @NonNull
  public final AppCompatImageView customerServiceMarkView;

  @NonNull
  public final AppCompatTextView customerServiceTimeView;

  @NonNull
  public final AppCompatTextView customerServiceTitleView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final WebView webView;

  /**
   * topBarLayout is required by bind but not stored, so it only makes binding fail when absent;
   * every other argument except it ends up in a field.
   */
  private QaKefuBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView backView,
      @NonNull AppCompatTextView closeView, @NonNull LinearLayout customerServiceLayout,
      @NonNull AppCompatImageView customerServiceMarkView,
      @NonNull AppCompatTextView customerServiceTimeView,
      @NonNull AppCompatTextView customerServiceTitleView, @NonNull FrameLayout container,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView titleView,
      @NonNull CompatStatusBarFrameLayout topBarLayout, @NonNull WebView webView) {
    // rootView and container receive the same object from bind, so both fields always refer to one
    // FrameLayout.
    this.rootView = rootView;
    this.backView = backView;
    this.closeView = closeView;
    this.customerServiceLayout = customerServiceLayout;
    this.customerServiceMarkView = customerServiceMarkView;
    this.customerServiceTimeView = customerServiceTimeView;
    this.customerServiceTitleView = customerServiceTitleView;
    this.container = container;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaKefuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaKefuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so bind receives the layout's own FrameLayout root; attaching to parent,
    // if requested, is done separately afterwards.
    View root = inflater.inflate(LayoutIds.act_qa_kefu_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaKefuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order and each one records its id before searching, so the exception
    // names the earliest absent view in that order.
    missingId: {
      id = ViewIds.back_view;
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = ViewIds.close_view;
      AppCompatTextView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = ViewIds.customer_service_layout;
      LinearLayout customerServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceLayout == null) {
        break missingId;
      }

      id = ViewIds.customer_service_mark_view;
      AppCompatImageView customerServiceMarkView = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceMarkView == null) {
        break missingId;
      }

      id = ViewIds.customer_service_time_view;
      AppCompatTextView customerServiceTimeView = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceTimeView == null) {
        break missingId;
      }

      id = ViewIds.customer_service_title_view;
      AppCompatTextView customerServiceTitleView = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceTitleView == null) {
        break missingId;
      }

      // container is the root cast to FrameLayout rather than a lookup result, so no id is set and
      // no break is possible here; a root of another type fails with a ClassCastException at this
      // step.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.title_view;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.top_bar_layout;
      // The top bar is found as a CompatStatusBarFrameLayout; the generic result is cast on
      // assignment, so a view of another type under this id fails with a ClassCastException rather
      // than a missing-view error.
      CompatStatusBarFrameLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      // The web view type is the imported WebView class, so a plain platform WebView declared
      // under this id would fail the cast on assignment.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once cast here and once as container, which is why
      // both fields end up identical.
      return new QaKefuBinding((FrameLayout) rootView, backView, closeView, customerServiceLayout,
          customerServiceMarkView, customerServiceTimeView, customerServiceTitleView, container,
          progressBar, titleView, topBarLayout, webView);
    }
    // Runs only after a break; id still holds the value set just before the failed lookup, and
    // getResourceName turns it into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
