/*
 * Button that applies the CustomFont attribute from its layout through CustomFontHelper.
 */
package de.i42.baerhausen.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import de.i42.baerhausen.util.CustomFontHelper;

public class Button extends AppCompatButton {

    public Button(final Context context) {
        // Created in code without attributes, it keeps the default typeface; both attribute
        // constructors apply the font after calling super.
        super(context);
    }

    public Button(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, context, attrs);
    }

    public Button(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontHelper.setCustomFont(this, context, attrs);
    }

}
