/*
 * Base for a job whose work runs on a new thread and whose onFinished() then runs on the
 * activity's UI thread; each execute() call starts a fresh thread.
 */
package app.dialog;

import android.app.Activity;

public abstract class BackgroundTask {

    public final Activity activity;

    public BackgroundTask(Activity activity) {
        this.activity = activity;

    }

    public void execute() {
        new Thread(new ActivityTask(this, 0)).start();
    }

    public abstract void runInBackground();

    public abstract void onFinished();

}
