/*
 * Binds the video-to-audio layout, a LinearLayout root, to its music list and quit action text.
 * The inflate overloads inflate the layout and pass the root to bind, which requires both children
 * by id and throws a NullPointerException naming the first one absent. Otherwise bind stores both
 * children in public final fields through the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActVideo2AudioBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView musicList;

    @NonNull
    public final TextView actionQuit;

    private ActVideo2AudioBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView musicList,
                                  @NonNull TextView actionQuit) {
        this.rootView = rootView;
        this.musicList = musicList;
        this.actionQuit = actionQuit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActVideo2AudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActVideo2AudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout root that bind expects; parent only
        // shapes layout params here, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.act_video_2_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActVideo2AudioBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id so the error can name it.
        int id;
        missingId:
        {
            // The list is looked up first, so if both views are missing the error reports the
            // list's id.
            id = app.res.ids.ViewIds.list_music;
            RecyclerView musicList = ViewBindings.findChildViewById(rootView, id);
            if (musicList == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.tv_action_quit;
            TextView actionQuit = ViewBindings.findChildViewById(rootView, id);
            if (actionQuit == null) {
                break missingId;
            }

            // The cast requires the bound root to be a LinearLayout.
            return new ActVideo2AudioBinding((LinearLayout) rootView, musicList, actionQuit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
