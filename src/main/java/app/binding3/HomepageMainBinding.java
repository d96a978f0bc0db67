/*
 * Binds the main home page layout to typed views. These are three action layouts (guide, home,
 * my), icon and text pairs for home, my and tools, a fragment container and an action frame
 * layout. bind checks fifteen ids under the root in order and throws a NullPointerException naming
 * the first one absent. For one constructor argument it reuses the root itself instead of a
 * lookup. Both inflate methods defer to bind after inflating, so every entry path applies the same
 * checks.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.sollaro.tools.mhome.ui.widget.AttachLayout;
import com.sollaro.tools.mhome.ui.widget.TimeViewScroll2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * bind also requires views that are not kept as fields here. A layout lacking any of them still
 * fails to bind, even though callers never reach those views through this class.
 */
public final class HomepageMainBinding implements ViewBinding {
  
  private final ConstraintLayout rootView;
  
  public final LinearLayout guideLayout;
  
  public final LinearLayout homeLayout;
  
  public final LinearLayout myLayout;
  
  public final FrameLayout fragContainer;
  
  public final ImageView homeIcon;
  
  public final ImageView myIcon;
  
  public final ImageView toolsIcon;
  
  public final RelativeLayout actionFrameLayout;
  
  public final TextView homeText;
  
  public final TextView myText;
  
  public final TextView toolsText;

  /**
   * Called only from bind once all lookups succeed. The guideGroup argument is the root itself,
   * not a separate child.
   */
  private HomepageMainBinding(ConstraintLayout rootView, LinearLayout guideLayout,
      LinearLayout homeLayout, LinearLayout myLayout, AttachLayout alContainer,
      ConstraintLayout guideGroup, TimeViewScroll2 dialogCommonCountLl,
      FrameLayout fragContainer, FrameLayout ivActionFrame, AppCompatImageView ivFloatContent,
      ImageView homeIcon, ImageView myIcon, ImageView toolsIcon,
      RelativeLayout actionFrameLayout, TextView homeText, TextView myText,
      TextView toolsText) {
    this.rootView = rootView;
    this.guideLayout = guideLayout;
    this.homeLayout = homeLayout;
    this.myLayout = myLayout;
    this.fragContainer = fragContainer;
    this.homeIcon = homeIcon;
    this.myIcon = myIcon;
    this.toolsIcon = toolsIcon;
    this.actionFrameLayout = actionFrameLayout;
    this.homeText = homeText;
    this.myText = myText;
    this.toolsText = toolsText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  /**
   * Equivalent to a null parent with no attachment.
   */
  public static HomepageMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  /**
   * Inflation is always detached and the root is added with addView afterwards. A null parent with
   * attachToParent true therefore throws NullPointerException.
   */
  public static HomepageMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.act_homepage_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  /**
   * id is overwritten before every lookup, so the labeled break always exits with the id of the
   * lookup that just returned null.
   */
  public static HomepageMainBinding bind(View rootView) {
    
    int id;
    missingId: {
      id = ViewIds.action_ll_guide;
      LinearLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = ViewIds.action_ll_home;
      LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = ViewIds.action_ll_my;
      LinearLayout myLayout = ViewBindings.findChildViewById(rootView, id);
      if (myLayout == null) {
        break missingId;
      }

      id = ViewIds.al_container;
      AttachLayout alContainer = ViewBindings.findChildViewById(rootView, id);
      if (alContainer == null) {
        break missingId;
      }

      // Not looked up: the root is cast and reused. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining ids are checked.
      ConstraintLayout guideGroup = (ConstraintLayout) rootView;

      id = ViewIds.dialog_common_count_ll;
      TimeViewScroll2 dialogCommonCountLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonCountLl == null) {
        break missingId;
      }

      id = ViewIds.frag_container;
      FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_action_frame;
      FrameLayout ivActionFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivActionFrame == null) {
        break missingId;
      }

      id = ViewIds.iv_float_content;
      AppCompatImageView ivFloatContent = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatContent == null) {
        break missingId;
      }

      id = ViewIds.iv_home;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_my;
      ImageView myIcon = ViewBindings.findChildViewById(rootView, id);
      if (myIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_tools;
      ImageView toolsIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolsIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_action_frame;
      RelativeLayout actionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_home;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = ViewIds.tv_my;
      TextView myText = ViewBindings.findChildViewById(rootView, id);
      if (myText == null) {
        break missingId;
      }

      id = ViewIds.tv_tools;
      TextView toolsText = ViewBindings.findChildViewById(rootView, id);
      if (toolsText == null) {
        break missingId;
      }

      // Every id has been found by this point; this root cast repeats the one made for guideGroup.
      return new HomepageMainBinding((ConstraintLayout) rootView, guideLayout, homeLayout, myLayout,
          alContainer, guideGroup, dialogCommonCountLl, fragContainer, ivActionFrame,
          ivFloatContent, homeIcon, myIcon, toolsIcon, actionFrameLayout, homeText, myText,
          toolsText);
    }
    // Reached only through a break. For example, if iv_home is absent, id was last set to iv_home,
    // the message names that resource, and the later icon and text ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
