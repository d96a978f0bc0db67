/*
 * Binds the multiple-video editing layout, a ConstraintLayout root, to typed references for its
 * preview, speed seek bar, ruler, audio radio group, duration text and begin and reselect actions.
 * Inflation always ends in bind, which looks up thirteen required children by id in a fixed order,
 * wraps the title bar in a TopBarBinding, and throws a NullPointerException naming the first id
 * not found. The private constructor receives all of them. Seven are exposed as public final
 * fields that do not change after binding.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ids.LayoutIds;
import app.topbar.TopBarBinding;
import com.sollaro.module.media.helper.RulerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActVideoMultipleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup rgAudioSetting;

    @NonNull
    public final RulerView rulerView;

    @NonNull
    public final TextView tvActionBegin;

    @NonNull
    public final TextView tvActionReselector;

    @NonNull
    public final TextView tvVideoDurtion;

    @NonNull
    public final AppCompatSeekBar videoSpeedSeek;

    @NonNull
    public final VideoView preview;

    private ActVideoMultipleBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TextView labelVideoSpeedSeek, @NonNull RadioGroup rgAudioSetting,
                                    @NonNull RulerView rulerView, @NonNull FrameLayout rulerViewLayout,
                                    @NonNull TopBarBinding titleBar, @NonNull RadioButton tvActionAudioNone,
                                    @NonNull RadioButton tvActionAudioOrigin, @NonNull TextView tvActionBegin,
                                    @NonNull TextView tvActionReselector, @NonNull TextView tvVideoDurtion,
                                    @NonNull AppCompatSeekBar videoSpeedSeek, @NonNull VideoView preview,
                                    @NonNull FrameLayout videoPreviewFrame) {
        this.rootView = rootView;
        this.rgAudioSetting = rgAudioSetting;
        this.rulerView = rulerView;
        this.tvActionBegin = tvActionBegin;
        this.tvActionReselector = tvActionReselector;
        this.tvVideoDurtion = tvVideoDurtion;
        this.videoSpeedSeek = videoSpeedSeek;
        this.preview = preview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActVideoMultipleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActVideoMultipleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root, not the parent, comes back for bind. The parent
        // only provides layout params, and a true attachToParent with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.act_video_multiple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns its result to a typed local, so a view with a matching id but another
     * class fails with a ClassCastException here rather than the missing-view error. The RulerView
     * and the AppCompatSeekBar must be those types or subclasses of them.
     */
    @NonNull
    public static ActVideoMultipleBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id so the error can name it.
        int id;
        missingId:
        {
            id = app.res.ids.ViewIds.label_video_speed_seek;
            TextView labelVideoSpeedSeek = ViewBindings.findChildViewById(rootView, id);
            if (labelVideoSpeedSeek == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.rg_audio_setting;
            RadioGroup rgAudioSetting = ViewBindings.findChildViewById(rootView, id);
            if (rgAudioSetting == null) {
                break missingId;
            }

            // A missing ruler stops bind here, so the ids after it, from the ruler's frame to the
            // preview frame, are not checked in that call.
            id = app.res.ids.ViewIds.rulerView;
            RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
            if (rulerView == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.rulerView_layout;
            FrameLayout rulerViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (rulerViewLayout == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The title bar binding is created only after its view is known to exist, and it goes
            // to the constructor along with the other views.
            TopBarBinding titleBarBinding = TopBarBinding.bind(titleBar);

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

            id = app.res.ids.ViewIds.tv_video_durtion;
            TextView tvVideoDurtion = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDurtion == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.video_speed_seek;
            AppCompatSeekBar videoSpeedSeek = ViewBindings.findChildViewById(rootView, id);
            if (videoSpeedSeek == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.videoview_preview;
            VideoView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.videoview_preview_frame;
            FrameLayout videoPreviewFrame = ViewBindings.findChildViewById(rootView, id);
            if (videoPreviewFrame == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all thirteen lookups succeed, so a root
            // of another type throws a ClassCastException even when every child is present.
            return new ActVideoMultipleBinding((ConstraintLayout) rootView, labelVideoSpeedSeek,
                                               rgAudioSetting, rulerView, rulerViewLayout, titleBarBinding, tvActionAudioNone, tvActionAudioOrigin,
                                               tvActionBegin, tvActionReselector, tvVideoDurtion, videoSpeedSeek, preview, videoPreviewFrame);
        }
        // id still holds the value set just before the failed lookup, which getResourceName
        // converts into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
