/*
 * Builds a fixed horizontal row of six text cells in three pairs separated by colons, styled from
 * the TimeViewScroll2 attributes. The constructor converts the built-in defaults to pixels, lets
 * the XML attributes override them, then adds children in order through addTimeText and addColon.
 * The digit cells are created without text and are not kept in fields. With spacers the twelve
 * children run cell, cell, space, colon, space, cell, cell, space, colon, space, cell, cell.
 */
package com.sollaro.tools.mhome.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import java.text.DecimalFormat;

import app.res.StyleableIds;

import android.widget.TextView;

public class TimeViewScroll2 extends LinearLayout {

    private int textColor = Color.WHITE;
    private int backgroundRes = android.R.color.black;
    /**
     * Defaults in sp (text sizes) and dp (padding) until the constructor turns them into pixels.
     */
    private int textSize = 50;
    private int colonTextSize = 13;
    private int paddingHorizontal = 4;

    public TimeViewScroll2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeViewScroll2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TimeViewScroll2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        new DecimalFormat("00");
        setOrientation(HORIZONTAL);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Defaults become pixels first because getDimensionPixelSize returns pixels, e.g. 50 sp at
        // a scaled density of 2.0 gives 100 px when no attribute is set.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics);
        colonTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, colonTextSize, displayMetrics);
        paddingHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingHorizontal, displayMetrics);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TimeViewScroll2);
        textColor = typedArray.getColor(StyleableIds.TimeViewScroll2_tvs_textColor2, textColor);
        // Read as a resource id, so the background attribute must reference a resource such as a
        // colour or drawable rather than hold a literal colour.
        backgroundRes = typedArray.getResourceId(StyleableIds.TimeViewScroll2_tvs_backgroundColor2, backgroundRes);
        textSize = typedArray.getDimensionPixelSize(StyleableIds.TimeViewScroll2_tvs_textSize2, textSize);
        colonTextSize = typedArray.getDimensionPixelSize(StyleableIds.TimeViewScroll2_tvs_gtextSize2, colonTextSize);
        paddingHorizontal = typedArray.getDimensionPixelSize(StyleableIds.TimeViewScroll2_tvs_textPaddingHorizantal2, paddingHorizontal);
        typedArray.recycle();
        // One WRAP_CONTENT params object is shared by every text cell.
        LinearLayout.LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addTimeText(context, textParams, textColor, backgroundRes, textSize, Side.LEFT, false);
        addTimeText(context, textParams, textColor, backgroundRes, textSize, Side.RIGHT, true);
        addColon(context, textParams);
        addTimeText(context, textParams, textColor, backgroundRes, textSize, Side.LEFT, false);
        addTimeText(context, textParams, textColor, backgroundRes, textSize, Side.RIGHT, true);
        addColon(context, textParams);
        addTimeText(context, textParams, textColor, backgroundRes, textSize, Side.LEFT, false);
        // The last cell gets no spacer, so the row ends on text.
        addTimeText(context, textParams, textColor, backgroundRes, textSize, Side.RIGHT, false);
    }


    private enum Side{
        LEFT, MID, RIGHT
    }

    /**
     * Adds one cell whose size is already in pixels; a LEFT cell is padded on its left, any other
     * side on its right, and only a non-LEFT cell with hasSpace is followed by a 3 dp square
     * Space, so each pair sits tight and stands apart from the colons.
     */
    private TextView addTimeText(Context context, LayoutParams textParams, int textColor, int backgroundRes, int textSize, Side side, boolean hasSpace) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(textParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(backgroundRes);
        addView(textView);
        if(side == Side.LEFT) {
            textView.setPadding(paddingHorizontal, 0, 0, 0);
        } else {
            textView.setPadding(0, 0, paddingHorizontal, 0);
            if(hasSpace){
                Space space = new Space(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(SizeUtils.dp2px(3.0f), SizeUtils.dp2px(3.0f));
                space.setLayoutParams(layoutParams);
                addView(space);
            }
        }
        return textView;
    }

    private void addColon(Context context, LayoutParams textParams) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(textParams);
        // The colon uses its own size and a fixed colour, neither taken from textColor, and always
        // gets a 3 dp spacer after it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, colonTextSize);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(Color.parseColor("#FF7134"));
        textView.setText(":");
        addView(textView);
        Space space = new Space(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(SizeUtils.dp2px(3.0f), SizeUtils.dp2px(3.0f));
        space.setLayoutParams(layoutParams);
        addView(space);
    }

}
