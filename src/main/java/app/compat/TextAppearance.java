/*
 * Reads a text appearance style resource into fields and applies them to a TextPaint, resolving
 * the typeface either at once or through an asynchronous font request. The constructor reads size,
 * colors, style, typeface index, font family and shadow values, plus letter spacing on API 21 and
 * up. Typeface state is shared: updateTypeface fills in a fallback from the family name or
 * typeface index, loadTypeface and fetchFont replace it with the font resource, and fontLoaded
 * makes later calls return the cached result. updateDrawState and updateTextPaint take the
 * synchronous path when the font is already available and the callback path otherwise.
 */
package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

/** Represents a text appearance and the attributes it defines. */
public class TextAppearance {
    /**
     * 0 when the font family attribute is a plain family name rather than a font resource;
     * loadTypeface and fetchFont both key off this id.
     */
    private final int fontFamilyResId;
    public final String fontFamily;
    public final ColorStateList textColor;
    /**
     * In pixels, from getDimension, and 0 when the style sets no size. It is not final, so it can
     * change after construction, and applyToPaint reads it on each call.
     */
    public float textSize;
    public final int typefaceIndex;
    public final int textStyle;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    /**
     * Set true after the first load attempt or completed font request, whether it succeeded or
     * failed, and never reset, so later calls return the cached typeface.
     */
    private boolean fontLoaded = false;
    private Typeface typeface;

    public TextAppearance(Context context, int id) {
        final TypedArray appearance =
                context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        textSize = appearance.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        textColor =
                ThemeAttrs.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColor);
        ThemeAttrs.getColorStateList(
                context, appearance, R.styleable.TextAppearance_android_textColorHint);
        ThemeAttrs.getColorStateList(
                context, appearance, R.styleable.TextAppearance_android_textColorLink);

        textStyle = appearance.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // 1 = sans-serif, 2 = serif, 3 = monospace
        typefaceIndex = appearance.getInt(R.styleable.TextAppearance_android_typeface, 1);

        // Prefers the app fontFamily attribute when present and otherwise uses android:fontFamily;
        // both the resource id and the string are then read from the chosen index.
        final int fontFamilyId =
                ThemeAttrs.getAttrIfSet(
                        appearance, R.styleable.TextAppearance_fontFamily, R.styleable.TextAppearance_android_fontFamily);
        fontFamilyResId = appearance.getResourceId(fontFamilyId, 0);
        fontFamily = appearance.getString(fontFamilyId);
        appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        shadowColor =
                ThemeAttrs.getColorStateList(context, appearance, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = appearance.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = appearance.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius = appearance.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        appearance.recycle();

        // Both branches assign the final letter spacing fields; below API 21, applyToPaint never
        // sets letter spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray materialAppearance =
                    context.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
            hasLetterSpacing = materialAppearance.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
            letterSpacing = materialAppearance.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0);
            materialAppearance.recycle();
        } else {
            hasLetterSpacing = false;
            letterSpacing = 0f;
        }
    }

    private void updateTypeface() {
        // A typeface already set, whether loaded or fallback, is kept; only a null one is rebuilt,
        // first from the family name with textStyle.
        if (this.typeface == null) {
            if (this.fontFamily != null) {
                this.typeface = Typeface.create(fontFamily, this.textStyle);
            }
        }

        // Fallback by index: with typefaceIndex 2 and textStyle BOLD, the switch picks SERIF and
        // the create call returns its bold variant. Any index outside 1 to 3 uses DEFAULT.
        if (this.typeface == null) {
            switch (typefaceIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    private boolean isFontAvailable(Context context) {
        // When TextAppearanceConfig asks for synchronous loading, the font counts as available and
        // callers take the loadTypeface path.
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            return true;
        }
        int resId = this.fontFamilyResId;
        // Otherwise the font is available only if there is a font resource id and ResourcesCompat
        // already holds it in its cache; an id of 0 always gives false.
        return (resId != 0 ? ResourcesCompat.getCachedFont(context, resId) : null) != null;
    }

    public Typeface getTypeface() {
        updateTypeface();
        return this.typeface;
    }

    public Typeface loadTypeface(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                int resId = this.fontFamilyResId;
                this.typeface = ResourcesCompat.getFont(context, resId);
                if (this.typeface != null) {
                    this.typeface = Typeface.create(this.typeface, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Ignored; the fallback typeface is used below.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            }
        }
        // Fills in the fallback when getFont returned null or threw. fontLoaded is set even after
        // a failure, so later calls return this typeface without retrying.
        updateTypeface();
        fontLoaded = true;
        return this.typeface;
    }

    public void updateMeasureState(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        // The paint gets the current or fallback typeface at once so measuring can proceed; the
        // fetched font, if any, is applied again when it arrives.
        applyToPaint(textPaint, getTypeface());
        fetchFont(
                context,
                new TextAppearanceFontCallback() {
                    @Override
                    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                        applyToPaint(textPaint, typeface);
                        callback.onFontRetrieved(typeface, fontResolvedSynchronously);
                    }

                    @Override
                    public void onFontRetrievalFailed(int reason) {
                        callback.onFontRetrievalFailed(reason);
                    }
                });
    }

    /**
     * The callback fires synchronously with true when nothing needs fetching. Otherwise it fires
     * from the ResourcesCompat callback, with false on success. If the request throws, it fires with a failure
     * reason.
     */
    public void fetchFont(Context context, TextAppearanceFontCallback callback) {
        if (isFontAvailable(context)) {
            loadTypeface(context);
        } else {
            updateTypeface();
        }
        int resId = this.fontFamilyResId;
        // A zero resource id marks the font as loaded, so the check below reports the fallback
        // typeface.
        if (resId == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            callback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            ResourcesCompat.getFont(
                    context,
                    resId,
                    new ResourcesCompat.FontCallback() {
                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            // Marking the font as loaded before notifying means a call made from
                            // inside the callback returns at once instead of requesting again.
                            fontLoaded = true;
                            callback.onFontRetrievalFailed(reason);
                        }

                        @Override
                        public void onFontRetrieved(Typeface typeface) {
                            TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
                            fontLoaded = true;
                            callback.onFontRetrieved(TextAppearance.this.typeface, false);
                        }
                    },
                    null);
        } catch (Resources.NotFoundException e) {
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.fontLoaded = true;
            // Any exception other than a missing resource is reported as a font load error. A
            // missing resource is reported as font not found.
            callback.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    public void updateDrawState(Context context, TextPaint drawState, TextAppearanceFontCallback callback) {
        updateTextPaint(context, drawState, callback);
        // With no textColor the paint is drawn BLACK; otherwise it uses the color for
        // drawState.drawableState, falling back to the list's default color.
        drawState.setColor(
                textColor != null ? textColor.getColorForState(drawState.drawableState, textColor.getDefaultColor()) : Color.BLACK);
        drawState.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor != null ? shadowColor.getColorForState(drawState.drawableState, shadowColor.getDefaultColor()) : Color.TRANSPARENT);
    }

    public void updateTextPaint(Context context, TextPaint tp, TextAppearanceFontCallback callback) {
        // An available font is loaded and applied at once; otherwise the fallback is applied now
        // and the fetched font reaches the paint through updateMeasureState's callback.
        if (isFontAvailable(context)) {
            applyToPaint(tp, loadTypeface(context));
        } else {
            updateMeasureState(context, tp, callback);
        }
    }

    /**
     * typeface must be non-null because its style is read to work out which style bits to fake.
     */
    public void applyToPaint(TextPaint tp, Typeface typeface) {
        tp.setTypeface(typeface);

        // Style bits that textStyle asks for but the typeface lacks are faked: textStyle
        // BOLD_ITALIC (3) on a BOLD typeface (1) gives 3 & ~1 = 2, so no fake bold and a -0.25
        // skew for italic.
        int fake = textStyle & ~typeface.getStyle();
        tp.setFakeBoldText((fake & Typeface.BOLD) != 0);
        tp.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        tp.setTextSize(textSize);

        // Letter spacing is set only when the style defines it on API 21 or later; otherwise the
        // paint keeps whatever spacing it had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasLetterSpacing) {
            tp.setLetterSpacing(letterSpacing);
        }
    }
}
