/*
 * Title bar that inflates ps_custom_title_bar and exposes the parent's tvCancel field through
 * getTitleCancelView. Its styling is inherited unchanged.
 */
package cn.veldara.and.libapp.helper.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.widget.TitleBar;

import app.res.ids2.LayoutIds;

public class CustomTitleBar extends TitleBar {

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateLayout() {
        RelativeLayout.inflate(getContext(), LayoutIds.ps_custom_title_bar, this);
    }

    /**
     * 可以获取取消view
     */
    @Override
    public TextView getTitleCancelView() {
        // This returns the parent's tvCancel field as it stands.
        return tvCancel;
    }

    @Override
    public void setTitleBarStyle() {
        // This only delegates to the parent's styling.
        super.setTitleBarStyle();
    }
}
