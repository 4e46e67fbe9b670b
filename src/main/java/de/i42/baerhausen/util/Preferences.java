/*
 * Reads and writes string values in one private SharedPreferences file, opened lazily and kept in
 * static fields shared by all callers.
 */
package de.i42.baerhausen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    protected static SharedPreferences preferences = null;
    protected static SharedPreferences.Editor editor = null;

    public static void set(final String key, final String value, final Context context) {
        initPreferences(context);

        editor.putString(key, value);
        // commit writes the change synchronously before returning.
        editor.commit();
    }

    public static String get(final String key, final String defaultValue, final Context context) {
        initPreferences(context);

        return preferences.getString(key, defaultValue);
    }

    public static void initPreferences(final Context context) {
        // Only the first context passed is used; later calls reuse the stored preferences and
        // editor.
        if (preferences == null) {
            preferences = context.getSharedPreferences(Global.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }
}
