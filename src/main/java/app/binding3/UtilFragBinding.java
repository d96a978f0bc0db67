/*
 * Binds the frag_home_util layout, rooted in a LinearLayoutCompat, and checks that it contains a
 * CompatStatusBarFrameLayout, a NestedScrollView and three TextViews. The inflate overloads build
 * the view tree and defer to bind. bind resolves the five IDs in order and throws on the first one
 * that is absent, so a returned binding means the layout had all five. Afterwards the root is
 * reachable through getRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.veldara.and.libapp.common.view.CompatStatusBarFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class UtilFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Called only from bind, after all five lookups have succeeded.
   */
  private UtilFragBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CompatStatusBarFrameLayout topbar, @NonNull NestedScrollView mainScrollView,
      @NonNull TextView completeText, @NonNull TextView editText, @NonNull TextView titleText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout comes from frag_home_util. Passing parent supplies LayoutParams for the root while
   * attachToRoot stays false, and attachToParent true needs a non-null parent.
   */
  @NonNull
  public static UtilFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.frag_home_util, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On a missing ID, bind throws after root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat, or the cast in the return statement throws
   * ClassCastException.
   */
  @NonNull
  public static UtilFragBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // id is overwritten before every lookup, so at a break it names the view that returned null.
    // For example, if ly_frag_util_topbar and main_scroll_view resolve but tv_frag_util_comple
    // does not, the error names tv_frag_util_comple.
    missingId: {
      id = ViewIds.ly_frag_util_topbar;
      CompatStatusBarFrameLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = ViewIds.main_scroll_view;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = ViewIds.tv_frag_util_comple;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = ViewIds.tv_photo_topbar_edit;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.tv_photo_topbar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new UtilFragBinding((LinearLayoutCompat) rootView, topbar, mainScrollView,
          completeText, editText, titleText);
    }
    // Resolves the failing integer ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
