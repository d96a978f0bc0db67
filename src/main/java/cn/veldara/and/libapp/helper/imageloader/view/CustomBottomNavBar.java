/*
 * Picture-selector bottom bar whose inflateLayout loads ps_custom_bottom_nav_bar into this view
 * instead of the parent's default layout.
 */
package cn.veldara.and.libapp.helper.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.luck.picture.lib.widget.BottomNavBar;

import app.res.ids2.LayoutIds;

public class CustomBottomNavBar extends BottomNavBar {

    public CustomBottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateLayout() {
        RelativeLayout.inflate(getContext(), LayoutIds.ps_custom_bottom_nav_bar, this);
    }

}
