/*
 * Prints a caught error's stack trace and shows its message in a toast.
 */
package app.listeners;

import android.content.Context;

import app.util3.UiUtils;

/** Shows a caught error to the user as a toast and keeps its stack trace in the log. */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable error, Context context) {
        error.printStackTrace();
        // A null message becomes the text null.
        UiUtils.showToastText(context, String.valueOf(error.getMessage()));
    }
}
