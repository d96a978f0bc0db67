/*
 * Binds the dialog_work_more layout, a FrameLayout holding three menu text views. inflate creates
 * the tree unattached and passes its root to bind, which finds the three views in order and builds
 * the binding only when all exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

@SuppressWarnings("ALL")
public final class WorkMoreDialogBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * 菜单-删除
   */
  @NonNull
  public final TextView tvMoreDelete;

  /**
   * 菜单-打开
   */
  @NonNull
  public final TextView tvMoreOpen;

  /**
   * 菜单-关闭
   */
  @NonNull
  public final TextView tvMoreQuit;

  /**
   * Unlike the larger bindings, every looked-up view is stored, so nothing verified by bind is
   * dropped.
   */
  private WorkMoreDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvMoreDelete,
      @NonNull TextView tvMoreOpen, @NonNull TextView tvMoreQuit) {
    this.rootView = rootView;
    this.tvMoreDelete = tvMoreDelete;
    this.tvMoreOpen = tvMoreOpen;
    this.tvMoreQuit = tvMoreQuit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the dialog root, which bind casts to
    // FrameLayout.
    View root = inflater.inflate(LayoutIds.dialog_work_more, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkMoreDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // Lookups run delete, open, quit; if both open and quit are missing, only the open id is
    // reported.
    missingId: {
      id = ViewIds.tv_more_delete;
      TextView tvMoreDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDelete == null) {
        break missingId;
      }

      id = ViewIds.tv_more_open;
      TextView tvMoreOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreOpen == null) {
        break missingId;
      }

      id = ViewIds.tv_more_quit;
      TextView tvMoreQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreQuit == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all three views are found, so a wrong root type
      // surfaces as a ClassCastException here.
      return new WorkMoreDialogBinding((FrameLayout) rootView, tvMoreDelete, tvMoreOpen,
          tvMoreQuit);
    }
    // Only a break reaches this line, so id names the first missing menu view and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
