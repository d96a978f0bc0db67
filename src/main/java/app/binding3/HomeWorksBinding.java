/*
 * Binds the frag_home_works layout, whose root is a FrameLayout, to ten typed child views,
 * including a RecyclerView, a SwipeRefreshLayout, a LinearLayoutCompat and a CheckBox. Both
 * inflate overloads inflate the layout and pass the result to bind. bind resolves each child ID in
 * turn and throws if one is missing; otherwise the private constructor stores the root and all ten
 * children as final public fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class HomeWorksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout allSelectedLayout;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final CheckBox allSelectedCheckBox;

  @NonNull
  public final RelativeLayout allDeleteFrame;

  @NonNull
  public final RecyclerView worksList;

  @NonNull
  public final LinearLayoutCompat emptyLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView allDeleteText;

  @NonNull
  public final TextView worksToHomeText;

  /**
   * Arguments follow bind's lookup order, and every parameter is stored unchanged; bind guarantees
   * that none is null.
   */
  private HomeWorksBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout allSelectedLayout, @NonNull TextView deleteText,
      @NonNull TextView sortText, @NonNull CheckBox allSelectedCheckBox,
      @NonNull RelativeLayout allDeleteFrame, @NonNull RecyclerView worksList,
      @NonNull LinearLayoutCompat emptyLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView allDeleteText, @NonNull TextView worksToHomeText) {
    this.rootView = rootView;
    this.allSelectedLayout = allSelectedLayout;
    this.deleteText = deleteText;
    this.sortText = sortText;
    this.allSelectedCheckBox = allSelectedCheckBox;
    this.allDeleteFrame = allDeleteFrame;
    this.worksList = worksList;
    this.emptyLayout = emptyLayout;
    this.refreshLayout = refreshLayout;
    this.allDeleteText = allDeleteText;
    this.worksToHomeText = worksToHomeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached view tree, so the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static HomeWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while keeping attachToRoot false lets the root take parent's LayoutParams and
   * still be returned as the inflated view. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static HomeWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.frag_home_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds after any addView, so on a missing ID the root is already attached when the exception
    // is thrown.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because the constructor call casts it.
   */
  @NonNull
  public static HomeWorksBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // Lookups run in a fixed order, so when several IDs are absent only the earliest in this
    // sequence is reported. For example, if both action_tv_sort and home_works are missing, the
    // error names action_tv_sort.
    missingId: {
      id = ViewIds.action_all_selected;
      FrameLayout allSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (allSelectedLayout == null) {
        break missingId;
      }

      id = ViewIds.action_tv_delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = ViewIds.action_tv_sort;
      TextView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = ViewIds.cb_all_selected;
      CheckBox allSelectedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allSelectedCheckBox == null) {
        break missingId;
      }

      id = ViewIds.frame_all_delete;
      RelativeLayout allDeleteFrame = ViewBindings.findChildViewById(rootView, id);
      if (allDeleteFrame == null) {
        break missingId;
      }

      id = ViewIds.home_works;
      RecyclerView worksList = ViewBindings.findChildViewById(rootView, id);
      if (worksList == null) {
        break missingId;
      }

      id = ViewIds.home_works_empty;
      LinearLayoutCompat emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ViewIds.home_works_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_all_delete;
      TextView allDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (allDeleteText == null) {
        break missingId;
      }

      id = ViewIds.tv_works_to_home;
      TextView worksToHomeText = ViewBindings.findChildViewById(rootView, id);
      if (worksToHomeText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new HomeWorksBinding((FrameLayout) rootView, allSelectedLayout, deleteText, sortText,
          allSelectedCheckBox, allDeleteFrame, worksList, emptyLayout, refreshLayout, allDeleteText,
          worksToHomeText);
    }
    // id still holds the last ID tried, which is the one that returned null; getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
