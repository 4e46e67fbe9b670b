/*
 * Caches Typeface objects by asset path, so each font file is loaded from assets once per process.
 */
package de.i42.baerhausen.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            }
            catch (Exception e) {
                // A failed load returns null without caching anything, so the same name is tried
                // again on every later call.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
