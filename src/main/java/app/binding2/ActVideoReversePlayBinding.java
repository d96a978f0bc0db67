/*
 * Binds the reverse-play layout, a ConstraintLayout root, to typed views: the audio setting radio
 * group with its keep, none and original buttons, the title bar, the begin and reselect actions
 * and the video preview inside its frame. bind looks up all nine children in a fixed order, wraps
 * the title bar in a TopBarBinding and throws a NullPointerException naming the first id it cannot
 * find. Callers reach the root through getRoot and four views through public final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ids.LayoutIds;
import app.topbar.TopBarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActVideoReversePlayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup rgAudioSetting;

    @NonNull
    public final TextView tvActionBegin;

    @NonNull
    public final TextView tvActionReselector;

    @NonNull
    public final VideoView preview;

    /**
     * Private, so each instance comes from bind with every view already checked non-null.
     */
    private ActVideoReversePlayBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull RadioGroup rgAudioSetting, @NonNull TopBarBinding titleBar,
                                       @NonNull RadioButton tvActionAudioKeep, @NonNull RadioButton tvActionAudioNone,
                                       @NonNull RadioButton tvActionAudioOrigin, @NonNull TextView tvActionBegin,
                                       @NonNull TextView tvActionReselector, @NonNull VideoView preview,
                                       @NonNull FrameLayout videoPreviewLayout) {
        this.rootView = rootView;
        this.rgAudioSetting = rgAudioSetting;
        this.tvActionBegin = tvActionBegin;
        this.tvActionReselector = tvActionReselector;
        this.preview = preview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActVideoReversePlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActVideoReversePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root for bind; parent, when
        // non-null, still gives it matching layout params.
        View root = inflater.inflate(LayoutIds.act_video_reverse_play, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The radio group is checked before its three buttons and the preview before its layout, so a
     * layout missing both a button and the preview reports the button. Assigning each result to a
     * typed local throws a ClassCastException if an id matches a view of another class, and
     * rootView must be a ConstraintLayout.
     */
    @NonNull
    public static ActVideoReversePlayBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id so the error can name it.
        int id;
        missingId:
        {
            id = app.res.ids.ViewIds.rg_audio_setting;
            RadioGroup rgAudioSetting = ViewBindings.findChildViewById(rootView, id);
            if (rgAudioSetting == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Bound only after the null check, so TopBarBinding.bind receives an existing view.
            TopBarBinding titleBarBinding = TopBarBinding.bind(titleBar);

            // The keep button is checked first of the three audio choices; if it is missing, bind
            // fails here before none and original are looked up.
            id = app.res.ids.ViewIds.tv_action_audio_keep;
            RadioButton tvActionAudioKeep = ViewBindings.findChildViewById(rootView, id);
            if (tvActionAudioKeep == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.tv_action_audio_none;
            RadioButton tvActionAudioNone = ViewBindings.findChildViewById(rootView, id);
            if (tvActionAudioNone == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.tv_action_audio_origin;
            RadioButton tvActionAudioOrigin = ViewBindings.findChildViewById(rootView, id);
            if (tvActionAudioOrigin == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.tv_action_begin;
            TextView tvActionBegin = ViewBindings.findChildViewById(rootView, id);
            if (tvActionBegin == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.tv_action_reselector;
            TextView tvActionReselector = ViewBindings.findChildViewById(rootView, id);
            if (tvActionReselector == null) {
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

            return new ActVideoReversePlayBinding((ConstraintLayout) rootView, rgAudioSetting,
                                                  titleBarBinding, tvActionAudioKeep, tvActionAudioNone, tvActionAudioOrigin, tvActionBegin,
                                                  tvActionReselector, preview, videoPreviewLayout);
        }
        // Converts the id of the failed lookup into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
