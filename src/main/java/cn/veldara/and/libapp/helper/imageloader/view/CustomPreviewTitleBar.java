/*
 * Preview title bar that inflates ps_custom_title_bar into itself, the same layout CustomTitleBar
 * uses.
 */
package cn.veldara.and.libapp.helper.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.luck.picture.lib.widget.PreviewTitleBar;

import app.res.ids2.LayoutIds;

public class CustomPreviewTitleBar extends PreviewTitleBar {

    public CustomPreviewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateLayout() {
        RelativeLayout.inflate(getContext(), LayoutIds.ps_custom_title_bar, this);
    }
}
