/*
 * Binds the media selector layout, a LinearLayout root holding a fragment container and a notice
 * text, to a typed wrapper. The inflate overloads inflate the layout and hand its root to bind,
 * which requires both children by id and throws a NullPointerException naming the first one
 * missing; callers reach the layout through getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ids.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActMediaSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActMediaSelectorBinding(@NonNull LinearLayout rootView,
                                    @NonNull FrameLayout fragmentContainer, @NonNull TextView notice) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActMediaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActMediaSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind needs,
        // while the parent still supplies layout params; a true attachToParent then needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.act_media_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The fragment container is checked before the notice, and rootView must be a LinearLayout for
     * the cast at the end.
     */
    @NonNull
    public static ActMediaSelectorBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id so the error can name it.
        int id;
        missingId:
        {
            id = app.res.ids.ViewIds.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.notice;
            TextView notice = ViewBindings.findChildViewById(rootView, id);
            if (notice == null) {
                break missingId;
            }

            return new ActMediaSelectorBinding((LinearLayout) rootView, fragmentContainer, notice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
