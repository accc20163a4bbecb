/*
 * Empties the crash-log directory when the dialog button is pressed, deleting its plain files one
 * by one.
 */
package app.log;

import android.content.DialogInterface;

import java.io.File;

/** "CLEAR" button of the crash-log dialog: deletes the files in the log directory. */
public final class ClearLogsListener implements DialogInterface.OnClickListener {
    public final File logDir;

    public ClearLogsListener(File logDir) {
        this.logDir = logDir;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File[] files = logDir.listFiles();
        // listFiles gives null when the directory is missing or unreadable, and then nothing is
        // deleted; sub-folders are always kept.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
