/*
 * TextView subclass whose constructors only pass their arguments on to TextView; unlike Button, it
 * never calls CustomFontHelper.
 */
package de.i42.baerhausen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OpenSansTextView extends TextView {

    public OpenSansTextView(final Context context) {
        super(context);
    }

    public OpenSansTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenSansTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
