/*
 * Wraps an inflated dialog_lib_progress tree that holds a Lottie animation view and a progress
 * text view. bind looks both up under the root and throws NullPointerException if either is
 * absent. It then casts the root to FrameLayout, so a built binding holds two non-null views over
 * a FrameLayout root. inflate creates the tree unattached and goes through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ids2.LayoutIds;
import com.airbnb.lottie.LottieAnimationView;

/** Binds the dialog_lib_progress layout. */
public final class DialogLibProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView progressText;

  private DialogLibProgressBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLibProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.dialog_lib_progress, null, false));
  }

  @NonNull
  public static DialogLibProgressBinding bind(@NonNull View rootView) {
    int id = app.library.R.id.lottie_view;
    LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
    id = app.library.R.id.progress_text;
    TextView progressText = ViewBindings.findChildViewById(rootView, id);
    // Both lookups run before this check, so a single throw covers either view being absent.
    if (lottieView == null || progressText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new DialogLibProgressBinding((FrameLayout) rootView, lottieView, progressText);
  }
}
