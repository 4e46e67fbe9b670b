/*
 * Applies a font loaded through FontCache to a TextView, taking the font name either directly or
 * from the first entry of the CustomFont styleable in layout attributes.
 */
package de.i42.baerhausen.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import de.i42.baerhausen.R;

public class CustomFontHelper {

    public static void setCustomFont(final TextView textView, final Context context, final AttributeSet attrs) {
        TypedArray customFont = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        setCustomFont(textView, customFont.getString(0), context);
        customFont.recycle();
    }

    public static void setCustomFont(final TextView textView, final String font, final Context context) {

        // A null name, as from an absent attribute, and a font that fails to load both leave the
        // current typeface unchanged.
        if(font == null) {
            return;
        }

        Typeface typeFace = FontCache.get(font, context);
        if (typeFace != null) {
            textView.setTypeface(typeFace);
        }
    }
}
