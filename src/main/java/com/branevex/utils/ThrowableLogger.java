/*
 * Static logging helpers. logError adds a stack-trace string to the message and passes the result
 * to log, which returns 0 for every call. stackTraceToString can also be used on its own.
 */
package com.branevex.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 
 * @description - custom Logger class
 */
public final class ThrowableLogger {

    /**
     * When the throwable is null or has a host-lookup failure anywhere in its cause chain, only
     * the message and a trailing newline are passed on.
     */
    public static int logError(String tag, String msg, Throwable t) {
        return log(0, Log.ERROR, tag, msg + "\n" + stackTraceToString(t));
    }


    /**
     * Walks the entire cause chain first and returns an empty string if any link is an
     * UnknownHostException, the same result as for null. Otherwise it prints the full trace into a
     * string.
     */
    public static String stackTraceToString(Throwable t) {
        if (t != null) {
            Throwable temp = t;
            while (temp != null) {
                if (temp instanceof UnknownHostException) {
                    return "";
                }
                temp = temp.getCause();
            }
            StringWriter errors = new StringWriter();
            PrintWriter pw = new PrintWriter(errors);
            t.printStackTrace(pw);
            pw.flush();
            return errors.toString();
        }
        return "";
    }
    
    public static int log(int isLogEnabled, int priority, String tag, String msg) {
        return 0;
    }
}
