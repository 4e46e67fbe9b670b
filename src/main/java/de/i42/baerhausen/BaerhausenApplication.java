package de.i42.baerhausen;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. Hands its context to code without one of its own, such as the
 * calculators' Preferences.
 */
public class BaerhausenApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getBaerhausenApplicationContext() {
        return context;
    }
}
