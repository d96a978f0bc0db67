/*
 * Wraps an inflated dialog_cp_loading view tree and holds its Lottie animation view, which is
 * found by ID at bind time. inflate builds the tree and passes it to bind. bind looks the child up
 * under the given root and throws when it is absent, so a built binding always has a non-null
 * lottieView. The root must be a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ids2.LayoutIds;
import com.airbnb.lottie.LottieAnimationView;

/** Binds the dialog_cp_loading layout. */
public final class DialogCpLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  private DialogCpLoadingBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the tree is not added to any parent, so the
    // caller places getRoot() itself, for example as dialog content.
    return bind(inflater.inflate(LayoutIds.dialog_cp_loading, null, false));
  }

  @NonNull
  public static DialogCpLoadingBinding bind(@NonNull View rootView) {
    int id = app.library.R.id.lottie_view;
    LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
    if (lottieView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    // The cast throws ClassCastException when the layout's root is not a FrameLayout.
    return new DialogCpLoadingBinding((FrameLayout) rootView, lottieView);
  }
}
