/*
 * A radio button that resolves the Material radio-button attributes against a
 * theme-overlay-wrapped context. It applies an explicit buttonTint from XML, or can tint the
 * button from theme colors instead. useMaterialThemeColors is read at construction but acted on in
 * onAttachedToWindow, where theme colors are applied only if no tint list is set. The theme tint
 * list is built once from colorControlActivated, colorOnSurface and colorSurface, then cached for
 * later calls.
 */
package app.ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import app.compat.ThemeAttrs;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialRadioButton extends AppCompatRadioButton {

    private static final int DEFAULT_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
    /**
     * A ColorStateList uses the first row that matches the view's state, and colors in
     * getMaterialThemeColorsTintList are indexed by these rows, so order matters. A minus sign
     * means the state must be absent.
     */
    private static final int[][] ENABLED_CHECKED_STATES = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    /**
     * Built on first use by getMaterialThemeColorsTintList and reused afterwards.
     */
    private ColorStateList themeTintList;
    private boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // super gets the result of MaterialThemeOverlay.wrap. Attributes are then read through getContext(), so
        // they resolve against that result and not the argument.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEFAULT_STYLE_RES), attrs, defStyleAttr);
        context = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(
                context,
                attrs,
                R.styleable.MaterialRadioButton,
                defStyleAttr,
                DEFAULT_STYLE_RES);

        // An explicit buttonTint is applied here. onAttachedToWindow then applies theme colors
        // only while CompoundButtonCompat.getButtonTintList(this) returns null.
        if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(
                    this,
                    ThemeAttrs.getColorStateList(context, attributes, R.styleable.MaterialRadioButton_buttonTint));
        }
        // Defaults to false when the attribute is absent.
        this.useMaterialThemeColors =
                attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // The TypedArray is recycled after all reads, so it must not be used past this point.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (themeTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            int[][] states = ENABLED_CHECKED_STATES;
            int[] colors = new int[states.length];
            // Enabled and checked uses colorControlActivated at full alpha over colorSurface.
            // Enabled and unchecked uses colorOnSurface at 0.54. Both disabled rows use
            // colorOnSurface at 0.38.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            themeTintList = new ColorStateList(states, colors);
        }
        return themeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A tint set in code between construction and attach makes getButtonTintList non-null, so
        // that tint keeps priority here.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing false clears the tint list entirely, including a buttonTint applied from XML
            // in the constructor.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

}
