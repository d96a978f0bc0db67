/*
 * Binds the act_splash layout and keeps a reference to its agreement container. inflate builds the
 * view tree and hands the root to bind. bind still requires five children in a fixed order: the
 * agreement container, a Lottie animation view, a logo, a splash container and a skip text. It
 * throws with the name of the first one missing. The root is a ConstraintLayout returned unchanged
 * by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdRes;
import app.resources.LayoutRes;
import com.airbnb.lottie.LottieAnimationView;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout agreeContainer;

  /**
   * Private, so a binding exists only once bind has found all five children.
   */
  private SplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout agreeContainer, @NonNull LottieAnimationView animationView,
      @NonNull AppCompatImageView logoView, @NonNull RelativeLayout rvSplashContainer,
      @NonNull TextView tvAdSkip) {
    this.rootView = rootView;
    this.agreeContainer = agreeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can generate layout params for the root; it is
    // added to parent separately, and a null parent with attachToParent true throws.
    View root = inflater.inflate(LayoutRes.act_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Example: if agree_container and animation_view are found but logo_view is not, id is
    // IdRes.logo_view at the break and the remaining lookups are skipped.
    missingId: {
      id = IdRes.agree_container;
      RelativeLayout agreeContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreeContainer == null) {
        break missingId;
      }

      id = IdRes.animation_view;
      // The generic lookup casts to LottieAnimationView at this assignment, so a view of another
      // type with this ID fails with ClassCastException.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = IdRes.logo_view;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = IdRes.rv_splash_container;
      RelativeLayout rvSplashContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvSplashContainer == null) {
        break missingId;
      }

      id = IdRes.tv_ad_skip;
      TextView tvAdSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvAdSkip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast is reached only after every child is
      // present.
      return new SplashBinding((ConstraintLayout) rootView, agreeContainer, animationView, logoView,
          rvSplashContainer, tvAdSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
