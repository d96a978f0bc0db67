/*
 * Binds the festival head layout to typed view references. inflate always inflates the root
 * detached, optionally adds it to the parent, and then calls bind. bind resolves seven child ids
 * in order, wraps the top bar view in a TopBarBinding and constructs the binding. The first absent
 * id ends the search with an exception that names it. The stored fields expose the group
 * container, two round images, the examples list, and the add layout with its text view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import cn.veldara.and.libapp.widget.RoundImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.topbar.TopBarBinding;

/**
 * Each field is assigned once in the constructor from views that bind has already verified, so
 * none of them is null.
 */
public final class FestivalHeadBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  public final ConstraintLayout festivalGroup;
  
  public final RoundImageView festivalPhoto;
  
  public final RoundImageView festivalSign;
  
  public final RecyclerView examplesList;
  
  public final LinearLayoutCompat addLayout;
  
  
  public final TextView addActionView;

  private FestivalHeadBinding(ConstraintLayout rootView,
      ConstraintLayout festivalGroup, RoundImageView festivalPhoto,
      RoundImageView festivalSign, RecyclerView examplesList, LinearLayoutCompat addLayout,
      TopBarBinding topBar, TextView addActionView) {
    this.rootView = rootView;
    this.festivalGroup = festivalGroup;
    this.festivalPhoto = festivalPhoto;
    this.festivalSign = festivalSign;
    this.examplesList = examplesList;
    this.addLayout = addLayout;
    this.addActionView = addActionView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  /**
   * Same as passing a null parent and false, so the root is not attached anywhere.
   */
  public static FestivalHeadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  /**
   * addView is called on parent when attachToParent is true, so a null parent with true throws
   * NullPointerException. With false, parent only informs inflation.
   */
  public static FestivalHeadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.act_festival_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  /**
   * Each lookup updates id first. On a null result the labeled break therefore leaves id set to
   * the missing view, and the message below can name it.
   */
  public static FestivalHeadBinding bind(View rootView) {
    
    int id;
    missingId: {
      id = ViewIds.cl_festival_group;
      ConstraintLayout festivalGroup = ViewBindings.findChildViewById(rootView, id);
      if (festivalGroup == null) {
        break missingId;
      }

      id = ViewIds.iv_festival_photo;
      RoundImageView festivalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (festivalPhoto == null) {
        break missingId;
      }

      id = ViewIds.iv_festival_sign;
      RoundImageView festivalSign = ViewBindings.findChildViewById(rootView, id);
      if (festivalSign == null) {
        break missingId;
      }

      id = ViewIds.list_festival_examples;
      RecyclerView examplesList = ViewBindings.findChildViewById(rootView, id);
      if (examplesList == null) {
        break missingId;
      }

      id = ViewIds.top_add_layout;
      LinearLayoutCompat addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      // The top bar is found as a plain View and wrapped with TopBarBinding.bind before the last
      // lookup runs.
      id = ViewIds.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      TopBarBinding binding_ = TopBarBinding.bind(topBarLayout);

      id = ViewIds.tv_add_action;
      TextView addActionView = ViewBindings.findChildViewById(rootView, id);
      if (addActionView == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout; otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new FestivalHeadBinding((ConstraintLayout) rootView, festivalGroup, festivalPhoto,
          festivalSign, examplesList, addLayout, binding_, addActionView);
    }
    // Reached only through a break, after which no further ids are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
