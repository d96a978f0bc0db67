package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

/** Helper class to retrieve theme attributes in a version-safe manner. */
public class ThemeAttrs {

    /**
     * Retrieve the {@link ColorStateList} for the given attribute key on this {@link TypedArray}.
     * A referenced resource is resolved through {@link AppCompatResources} first.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray a, int index) {
        // A resource reference is tried through AppCompatResources first. A zero id or a null result falls
        // through to the lookups below.
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        // On API 15 and below a plain color is read as an int, with -1 as the not-found marker. A
        // stored color of exactly -1 (0xFFFFFFFF, opaque white) therefore falls through to
        // getColorStateList.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int value = a.getColor(index, -1);
            if (value != -1) {
                return ColorStateList.valueOf(value);
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * This uses the same lookup order as getColorStateList, but reads a TintTypedArray.
     */
    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int value = a.getColor(index, -1);
            if (value != -1) {
                return ColorStateList.valueOf(value);
            }
        }
        return a.getColorStateList(index);
    }

    /** Like TypedArray#getDimensionPixelSize, but also resolves theme attributes. */
    public static int getDimensionPixelSize(
            Context context, TypedArray a, int index, int defaultValue) {
        TypedValue tv = new TypedValue();
        // Only a theme attribute reference is resolved again against the context theme. Any other
        // value type goes straight to the framework.
        if (a.getValue(index, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
            // The resource sent was actually in theme attribute. Get the theme value and pass it to
            // the framework's implementation.
            TypedArray attribute = context.getTheme().obtainStyledAttributes(new int[] {tv.data});
            int dimensionPixelSize = attribute.getDimensionPixelSize(/*index=*/ 0, defaultValue);
            // Recycle only after the int has been read, because the array can't be used after
            // recycling.
            attribute.recycle();
            return dimensionPixelSize;
        }
        // Not a theme attribute, pass it straight on to the framework's implementation.
        return a.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Retrieve the {@link Drawable} for the given attribute key on this {@link TypedArray}.
     * A referenced resource is resolved through {@link AppCompatResources} first.
     */
    public static Drawable getDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return a.getDrawable(index);
    }

    /**
     * thisAttr wins whenever the array holds a value for it. compatAttr is returned without any
     * check.
     */
    static int getAttrIfSet(
            TypedArray a, int thisAttr, int compatAttr) {
        return a.hasValue(thisAttr) ? thisAttr : compatAttr;
    }

    /**
     * Returns null when the attribute is absent or doesn't point to a resource.
     */
    public static TextAppearance createTextAppearance(
            Context context, TypedArray appearance, int textAppearanceId) {
        if (appearance.hasValue(textAppearanceId)) {
            int resourceId = appearance.getResourceId(textAppearanceId, 0);
            if (resourceId != 0) {
                return new TextAppearance(context, resourceId);
            }
        }
        return null;
    }

    public static boolean isFontScaleLarge(Context context) {
        // True from 130% of the default font scale upward. Exactly 1.3 counts.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isFontScaleExtraLarge(Context context) {
        // True from double the default font scale upward.
        return context.getResources().getConfiguration().fontScale >= 2f;
    }
}
