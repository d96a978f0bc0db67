/*
 * Binds the audio result dialog's views to typed fields. inflate builds the layout with no parent
 * and hands its root to bind. bind looks up the three TextViews one after another and builds the
 * binding only when all three are found. If a lookup fails, it throws a NullPointerException that
 * names the resource of the view that was missing.
 */
package com.sollaro.module.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

/** View binding for dialog_audio_result (AudioResultFragment): the count and the save / quit buttons. */
public final class DialogAudioResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnCancel;

    private DialogAudioResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount,
                                     @NonNull TextView btnConfirm, @NonNull TextView btnCancel) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAudioResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root gets no layout params from a
        // container, so the caller must add the root to a dialog or window itself.
        return bind(inflater.inflate(LayoutIds.dialog_audio_result, null, false));
    }

    @NonNull
    public static DialogAudioResultBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the exception at the end always names the lookup
        // that failed. For example, a missing quit view reports the resource name of
        // ViewIds.tv_action_quit.
        int id = ViewIds.tv_audio_count;
        TextView tvCount = ViewBindings.findChildViewById(rootView, id);
        if (tvCount != null) {
            id = ViewIds.tv_action_save;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm != null) {
                id = ViewIds.tv_action_quit;
                TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
                if (btnCancel != null) {
                    // The cast assumes the layout's root is a LinearLayout; a root of any other
                    // type throws ClassCastException here.
                    return new DialogAudioResultBinding((LinearLayout) rootView, tvCount, btnConfirm, btnCancel);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
