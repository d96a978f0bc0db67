/*
 * Holds typed references into the view tree of the frag_home_index layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout unattached, optionally add it to a
 * parent, and hand the root to bind, which can also be called on a tree inflated elsewhere. bind
 * resolves each required child by id in a fixed order and builds the binding only when every one
 * is found; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

@SuppressWarnings("ALL")
public final class HomeIndexFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * 我的工具
   */
  @NonNull
  public final LinearLayout liHomeMyTools;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * bind passes in every child it checked, but only the root, the tools list and the refresh
   * layout are kept; rootLayout and indexHomeTitleView are accepted and then dropped, so their
   * only effect is to make bind fail when they are absent.
   */
  private HomeIndexFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView indexHomeTitleView,
      @NonNull LinearLayout liHomeMyTools, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.liHomeMyTools = liHomeMyTools;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeIndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeIndexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout parameters and the call
    // returns the layout's own root, which bind needs; any attaching happens separately just
    // below.
    View root = inflater.inflate(LayoutIds.frag_home_index, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeIndexFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is taken by cast, not by lookup, because findChildViewById searches only below
      // the view it is given; a root that is not a ConstraintLayout fails here with a
      // ClassCastException before any child is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.index_home_title;
      TextView indexHomeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (indexHomeTitleView == null) {
        break missingId;
      }

      id = ViewIds.li_home_my_tools;
      LinearLayout liHomeMyTools = ViewBindings.findChildViewById(rootView, id);
      if (liHomeMyTools == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new HomeIndexFragmentBinding(rootLayout, rootLayout, indexHomeTitleView,
          liHomeMyTools, refreshLayout);
    }
    // Reached only through a break, so id holds the first child that was not found; for example,
    // if only the refresh layout is absent, the message ends with the full resource name for
    // refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
