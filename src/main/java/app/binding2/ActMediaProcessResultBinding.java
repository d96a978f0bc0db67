/*
 * Binds the media process result layout to typed view references. Either inflate overload inflates
 * the layout and passes its root to bind, which looks up five required children by id in a fixed
 * order, wraps the title bar in a TopBarBinding and builds the instance. A missing child throws a
 * NullPointerException naming its resource. Callers then reach the ConstraintLayout root through
 * getRoot and the actionPlay image, begin text and video preview through public final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ids.LayoutIds;
import app.topbar.TopBarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActMediaProcessResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView actionPlay;

    @NonNull
    public final TextView actionBegin;

    @NonNull
    public final VideoView preview;

    /**
     * Private, so each instance comes from bind with every argument already checked non-null.
     */
    private ActMediaProcessResultBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView actionPlay, @NonNull TopBarBinding titleBar,
                                         @NonNull TextView actionBegin, @NonNull VideoView preview, @NonNull FrameLayout videoPreviewLayout) {
        this.rootView = rootView;
        this.actionPlay = actionPlay;
        this.actionBegin = actionBegin;
        this.preview = preview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActMediaProcessResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActMediaProcessResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and
        // attaching is left to the next step, so bind always gets the layout root rather than the
        // parent; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutIds.act_media_process_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are checked in a fixed order, so when several are missing the error names the first,
     * actionPlay before the title bar. rootView must be a ConstraintLayout for the final cast.
     */
    @NonNull
    public static ActMediaProcessResultBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id so the error can name it.
        int id;
        missingId:
        {
            id = app.res.ids.ViewIds.iv_action_play;
            ImageView actionPlay = ViewBindings.findChildViewById(rootView, id);
            if (actionPlay == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Wrapped only after its null check, so TopBarBinding.bind never receives a null view.
            TopBarBinding titleBarBinding = TopBarBinding.bind(titleBar);

            id = app.res.ids.ViewIds.tv_action_begin;
            TextView actionBegin = ViewBindings.findChildViewById(rootView, id);
            if (actionBegin == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.videoview_preview;
            VideoView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.videoview_preview_layout;
            FrameLayout videoPreviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoPreviewLayout == null) {
                break missingId;
            }

            return new ActMediaProcessResultBinding((ConstraintLayout) rootView, actionPlay,
                                                    titleBarBinding, actionBegin, preview, videoPreviewLayout);
        }
        // Turns the id left by the break into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
