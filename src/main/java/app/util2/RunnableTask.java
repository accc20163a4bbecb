/*
 * In mode 0, the only mode the constructor sets, writes the file-size label followed by the
 * formatted size into the TextView, using the stored Context for both strings.
 */
package app.util2;

import aa.leke.zz.R;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

public final class RunnableTask implements Runnable {

    public final int mode;
    public final Object target;
    public final Object arg;
    public final long size;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((TextView)this.target).setText((CharSequence)(((Context)this.arg).getString(R.string.action_file_size) + Formatter.formatFileSize((Context)this.arg, this.size)));
                break;
        }
    }

    public RunnableTask(TextView textView, Context context, long size) {
        this.mode=0;
        this.target = textView;
        this.arg = context;
        this.size = size;
    }
}
