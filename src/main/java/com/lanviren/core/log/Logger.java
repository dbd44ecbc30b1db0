/*
 * Writes info and warning messages to android.util.Log under one fixed tag.
 */
package com.lanviren.core.log;

import android.util.Log;

/**
 * Writes to the platform log under a tag.
 */
public class Logger {

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public boolean isInfoEnabled() {
        // Asks the platform whether INFO messages for this tag are logged.
        return Log.isLoggable(tag, Log.INFO);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void w(String message) {
        Log.w(tag, message);
    }
}
