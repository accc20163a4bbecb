/*
 * Uncaught-exception handler that starts the error screen with the stack trace, then passes the
 * crash on to the app's previous handler.
 */
package common;

import aa.cc.lee.DebugActivity;
import aa.youhou.BrowserApp;

import android.content.Intent;
import android.util.Log;

/**
 * Uncaught exceptions: opens the error report screen (DebugActivity, extra "error" = the stack
 * trace) in a new task, then hands the crash on to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final BrowserApp app;

    public CrashHandler(BrowserApp app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Intent intent = new Intent(app, DebugActivity.class);
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // drops the task's earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("error", Log.getStackTraceString(error));
        app.startActivity(intent);
        // Without a previous handler, the method simply returns after starting the screen.
        if (app.defaultExceptionHandler != null) {
            app.defaultExceptionHandler.uncaughtException(thread, error);
        }
    }
}
