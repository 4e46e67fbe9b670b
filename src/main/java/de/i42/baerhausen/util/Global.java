/*
 * Holds app-wide constants: the log tag, an extra key and the preferences file name.
 */
package de.i42.baerhausen.util;

public class Global {
    public static final String TAG = "BAERHAUSEN";
    public static final String EXTRA_MACHINE_POSITION = "de.i42.baerhausen.MachinePosition";
    public static final String PREFERENCES_FILE_NAME = "de.i42.baerhausen.Preferences";
}
