/*
 * Reserves room for the status bar: from KitKat on, the top padding is set to the status bar
 * height, so children sit below the bar. When the height is zero, the frame measures itself zero
 * pixels tall.
 */
package cn.veldara.and.libapp.common.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util2.StatusBarUtil;

/**
 * 沉浸式状态栏的布局占位
 **/
public class CompatStatusBarFrameLayout extends FrameLayout {
    private int statusBarHeight;

    public CompatStatusBarFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatStatusBarFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusBarPadding(context);
    }

    private void initStatusBarPadding(Context context) {
        // On older SDKs the height stays 0, and onMeasure then collapses the frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        else
            statusBarHeight = 0;
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero height, from an old SDK or from a zero result, gives a measured height of 0. The
        // width still follows the spec.
        if (statusBarHeight == 0) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
                    widthMeasureSpec), statusBarHeight);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
