/*
 * Preview bottom bar with no overrides, built only through the two-argument XML constructor.
 */
package cn.veldara.and.libapp.helper.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.luck.picture.lib.widget.PreviewBottomNavBar;

public class CustomPreviewBottomNavBar extends PreviewBottomNavBar {

    public CustomPreviewBottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
