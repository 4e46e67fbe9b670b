/*
 * Horizontal scroll view that takes every touch event for itself and consumes it, logging
 * ACTION_POINTER_UP. Neither override calls the HorizontalScrollView implementation, so touch
 * gestures neither reach child views nor scroll the view through the inherited handling.
 */
package de.i42.baerhausen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import de.i42.baerhausen.util.Global;

public class TuringHorizontalScrollView extends HorizontalScrollView {

    public TuringHorizontalScrollView(Context context) {
        super(context);
    }

    public TuringHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuringHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Only logs; the event is intercepted either way.
        if (ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
            Log.d(Global.TAG, "---> ACTION_POINTER_UP");
        }

        // intercepts every touch event, so child views never receive them
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
            Log.d(Global.TAG, "---> ACTION_POINTER_UP");
        }

        // Returning true keeps the rest of each gesture's events coming to this view.
        return true;
    }
}
