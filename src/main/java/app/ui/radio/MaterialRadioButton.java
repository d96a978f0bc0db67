package app.ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.s_2;
import androidx.core.widget.d_2;

import app.compat.c_2;

import w6.b_2;
import w6.j_2;
import w6.k_2;

public class MaterialRadioButton extends s_2 {

    private static final int DEFAULT_STYLE_RES = j_2.Widget_MaterialComponents_CompoundButton_RadioButton;
    private static final int[][] ENABLED_CHECKED_STATES = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    private ColorStateList themeTintList;
    private boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, b_2.radioButtonStyle);
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // super gets the result of n7.a_2.c. Attributes are then read through getContext(), so
        // they resolve against that result and not the argument.
        super(n7.a_2.c(context, attrs, defStyleAttr, DEFAULT_STYLE_RES), attrs, defStyleAttr);
        context = getContext();
        TypedArray attributes = com.google.android.material.internal.j_2.h(
                context,
                attrs,
                k_2.MaterialRadioButton,
                defStyleAttr,
                DEFAULT_STYLE_RES);

        // An explicit buttonTint is applied here. onAttachedToWindow then applies theme colors
        // only while d_2.b(this) returns null.
        if (attributes.hasValue(k_2.MaterialRadioButton_buttonTint)) {
            d_2.c(
                    this,
                    c_2.a(context, attributes, k_2.MaterialRadioButton_buttonTint));
        }
        this.useMaterialThemeColors =
                attributes.getBoolean(k_2.MaterialRadioButton_useMaterialThemeColors, false);
        // All values are read before this point, because the TypedArray cannot be used after
        // recycle.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached. Theme colors that change later are not read again.
        if (themeTintList == null) {
            int colorControlActivated = c7.a_2.c(this, b_2.colorControlActivated);
            int colorOnSurface = c7.a_2.c(this, b_2.colorOnSurface);
            int colorSurface = c7.a_2.c(this, b_2.colorSurface);

            int[][] states = ENABLED_CHECKED_STATES;
            int[] colors = new int[states.length];
            // Each color must match ENABLED_CHECKED_STATES row by row. Both disabled rows use the
            // same 0.38 blend.
            colors[0] = c7.a_2.g(colorSurface, colorControlActivated, 1f);
            colors[1] = c7.a_2.g(colorSurface, colorOnSurface, 0.54f);
            colors[2] = c7.a_2.g(colorSurface, colorOnSurface, 0.38f);
            colors[3] = c7.a_2.g(colorSurface, colorOnSurface, 0.38f);
            themeTintList = new ColorStateList(states, colors);
        }
        return themeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Theme colors are applied at attach time, not in the constructor.
        if (useMaterialThemeColors && d_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            d_2.c(this, getMaterialThemeColorsTintList());
        } else {
            d_2.c(this, null);
        }
    }

}
