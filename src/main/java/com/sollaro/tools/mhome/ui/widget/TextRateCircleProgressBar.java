/*
 * Shows a CircularProgressBar with a centred percentage label on top, both filling this frame; the
 * frame listens to the bar's progress changes and rewrites the label each time, while setMax and
 * setProgress pass straight through to the bar.
 */
package com.sollaro.tools.mhome.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TextRateCircleProgressBar extends FrameLayout implements CircularProgressBar.OnProgressChangeListener {
    private CircularProgressBar circularProgressBar;
    private TextView textView;

    public TextRateCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        circularProgressBar = new CircularProgressBar(getContext());
        addView(circularProgressBar);
        // One params object, matching parent and centred, is given to both children so the label
        // overlays the bar.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        circularProgressBar.setLayoutParams(layoutParams);
        textView = new TextView(getContext());
        addView(textView);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        // The unitless setTextSize uses sp, so 20 here and any value passed to setTextSize below
        // are in sp.
        textView.setTextSize(20);
        circularProgressBar.setOnProgressChangeListener(this);
    }

    @Override
    public void onProgressChanged(int progress, int max, float progressRate) {
        // The rate is truncated, not rounded: 0.456 becomes 45%.
        int percent = (int) (progressRate * 100);
        textView.setText(percent + "%");
    }

    public CircularProgressBar getCircularProgressBar() {
        return circularProgressBar;
    }

    public void setMax(int max) {
        circularProgressBar.setMax(max);
    }

    public void setProgress(int progress) {
        circularProgressBar.setProgress(progress);
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextSize(float textDimen) {
        textView.setTextSize(textDimen);
    }
}
