/*
 * Runs one step of a BackgroundTask: type 0 calls runInBackground() on the current thread and then
 * posts a type 1 instance to the activity's UI thread, and any other type calls onFinished().
 */
package app.dialog;

public final class ActivityTask implements Runnable {
    public final int type;
    public final BackgroundTask task;

    public ActivityTask(BackgroundTask task, int type) {
        this.type = type;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0 -> {
                BackgroundTask task = this.task;
                task.runInBackground();
                task.activity.runOnUiThread(new ActivityTask(task, 1));
            }
            default -> this.task.onFinished();
        }
    }
}
