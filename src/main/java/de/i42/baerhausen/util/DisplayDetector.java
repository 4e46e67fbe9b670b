/*
 * Builds a short text description of the screen from the context's display metrics and
 * configuration; getScreenDescription joins the density bucket, scale factor, size class and pixel
 * dimensions into one line, such as "xhdpi (2.00) - normal, 720x1280".
 */
package de.i42.baerhausen.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DisplayDetector {

    /**
     * Maps the exact densityDpi to a resource bucket name; intermediate densities such as
     * DENSITY_TV or DENSITY_420 are grouped with a neighbouring standard bucket, and any value not
     * listed returns an empty string.
     */
    public static String getDensityDpi(Context context) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        String densityString = "";
        switch (density)
        {
            case DisplayMetrics.DENSITY_LOW:
                densityString = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityString = "mdpi";
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                densityString = "hdpi";
                break;
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH:
                densityString = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_XXHIGH:
                densityString = "xxhdpi";
                break;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityString = "xxxhdpi";
                break;
            default:
                break;
        }
        return densityString;
    }

    public static String getDensity(Context context) {
        // Formats with the default locale, so the separator varies: 2.0 gives "2.00" in an English
        // locale and "2,00" in a German one.
        return String.format("%.2f", context.getResources().getDisplayMetrics().density);
    }

    public static String getScreenLayout(Context context) {
        // The mask keeps only the size bits of screenLayout, dropping the other flags packed into
        // the same int.
        int screenSize= context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // Stays "unknown" when the size is undefined or is not one of the four listed classes.
        String screenLayoutStr = "unknown";
        switch(screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenLayoutStr = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenLayoutStr = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenLayoutStr = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenLayoutStr = "xlarge";
                break;
        }
        return screenLayoutStr;
    }

    public static String getDisplayDimensions(Context context) {
        // Width comes first, so a screen 720 pixels wide and 1280 high gives "720x1280".
        return String.format("%dx%d",
                context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels
        );
    }

    public static String getScreenDescription(Context context) {
        return String.format("%s (%s) - %s, %s",
                getDensityDpi(context),
                getDensity(context),
                getScreenLayout(context),
                getDisplayDimensions(context)
        );
    }
}
