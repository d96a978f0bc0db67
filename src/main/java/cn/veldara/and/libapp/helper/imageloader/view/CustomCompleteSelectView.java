/*
 * Complete-selection view that inflates ps_custom_complete_selected_layout into itself. Its
 * styling is left to the parent class unchanged.
 */
package cn.veldara.and.libapp.helper.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.luck.picture.lib.widget.CompleteSelectView;

import app.res.ids2.LayoutIds;

public class CustomCompleteSelectView extends CompleteSelectView {


    public CustomCompleteSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateLayout() {
        // The inflated layout is attached to this view as its parent.
        LayoutInflater.from(getContext())
                .inflate(LayoutIds.ps_custom_complete_selected_layout, this);
    }

    @Override
    public void setCompleteSelectViewStyle() {
        // This only delegates, so all styling comes from the parent.
        super.setCompleteSelectViewStyle();
    }
}
