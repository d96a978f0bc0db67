/*
 * Binds the music format layout, rooted in a CoordinatorLayout, to typed references for its music
 * list, format sheet card and begin action text. Inflation goes through bind, which finds four
 * required children by id in a fixed order, wraps the top bar in a TopBarBinding and throws a
 * NullPointerException naming the first missing id. The three views are exposed as public final
 * fields set once in the private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids.LayoutIds;
import app.topbar.TopBarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActMusicFormatBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView musicList;

    @NonNull
    public final CardView musicFormatSheet;

    @NonNull
    public final TextView actionBegin;

    private ActMusicFormatBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView musicList,
                                  @NonNull CardView musicFormatSheet, @NonNull TopBarBinding topBarLayout,
                                  @NonNull TextView actionBegin) {
        this.rootView = rootView;
        this.musicList = musicList;
        this.musicFormatSheet = musicFormatSheet;
        this.actionBegin = actionBegin;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActMusicFormatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActMusicFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root for bind; parent, when
        // given, only supplies layout params until the explicit addView.
        View root = inflater.inflate(LayoutIds.act_music_format, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, where a null parent throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is list, sheet, top bar, begin text: with the sheet and the begin text both
     * absent, the error names the sheet's id. The final cast needs rootView to be a
     * CoordinatorLayout.
     */
    @NonNull
    public static ActMusicFormatBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id so the error can name it.
        int id;
        missingId:
        {
            id = app.res.ids.ViewIds.list_music;
            RecyclerView musicList = ViewBindings.findChildViewById(rootView, id);
            if (musicList == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.music_format_sheet;
            CardView musicFormatSheet = ViewBindings.findChildViewById(rootView, id);
            if (musicFormatSheet == null) {
                break missingId;
            }

            id = app.res.ids.ViewIds.top_bar_layout;
            View topBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (topBarLayout == null) {
                break missingId;
            }
            // Bound right after its null check, so the nested binding gets a non-null view before
            // the remaining lookup.
            TopBarBinding topBarLayoutBinding = TopBarBinding.bind(topBarLayout);

            id = app.res.ids.ViewIds.tv_action_begin;
            TextView actionBegin = ViewBindings.findChildViewById(rootView, id);
            if (actionBegin == null) {
                break missingId;
            }

            return new ActMusicFormatBinding((CoordinatorLayout) rootView, musicList, musicFormatSheet,
                                             topBarLayoutBinding, actionBegin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
