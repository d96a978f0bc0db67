package app.topbar;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The binding of the common title bar (`title_bar_common`) included by the activity layouts. */
public final class TopBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TopBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarBinding bind(@NonNull View rootView) {
    return new TopBarBinding(rootView);
  }
}
