/*
 * A main-looper Handler that serves two separate jobs, picked by the constructor used. Built from
 * a BrowserWebView, it passes focus-node data from a long press to the browser controller. Built
 * from a progress listener, it turns download progress messages into button text and a percent
 * bar. Binding to the main looper lets handleMessage touch views whatever thread sends the
 * message. target is cast back according to mode, so the two must always agree.
 */
package app.browser2;

import aa.cc.lee.AvatarMakeActivity;
import aa.leke.zz.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;

import app.controller.BrowserController;
import com.downloader.OnProgressListener;
import com.downloader.Progress;
import app.listeners.ButtonProgressListener;

import kotlin.jvm.internal.Intrinsics;

public class MessageHandler extends Handler {
    // 0: focus node results of the web view, 1: download progress updates
    public final int mode;
    /**
     * Either a BrowserWebView (mode 0) or an OnProgressListener (mode 1). The casts in
     * handleMessage depend on this pairing.
     */
    public final Object target;

    public MessageHandler(BrowserWebView browserWebView) {
        super(Looper.getMainLooper());
        this.mode = 0;
        this.target = browserWebView;
    }

    public MessageHandler(OnProgressListener progressListener) {
        super(Looper.getMainLooper());
        this.mode = 1;
        this.target = progressListener;
    }

    @Override
    public void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(message, "message");
                super.handleMessage(message);
                message.getData().getString("url");
                message.getData().getString("src");
                message.getData().getString("title");
                BrowserController browserController = ((BrowserWebView) this.target).getBrowserController();
                if (browserController != null) {
                    Bundle data = message.getData();
                    Intrinsics.checkNotNullExpressionValue(data, "message.data");
                    // The whole bundle, with its url, src and title keys, is handed to onSaveState
                    // unchanged.
                    browserController.onSaveState(data);
                    return;
                }
                return;
            default:
                // Only what == 1 carries a Progress object; every other message goes to the
                // default Handler behaviour.
                if (message.what != 1) {
                    super.handleMessage(message);
                } else {
                    OnProgressListener progressListener = (OnProgressListener) this.target;
                    if (progressListener != null) {
                        Progress progressInfo = (Progress) message.obj;
                        // The listener must in fact be a ButtonProgressListener, because its
                        // button and progress bar are read directly.
                        ButtonProgressListener downloadProgressListener = (ButtonProgressListener) progressListener;
                        switch (downloadProgressListener.mode) {
                            case 0: {
                                Button button = downloadProgressListener.button;
                                ProgressBar progressBar = downloadProgressListener.progressBar;
                                int requestCode = AvatarMakeActivity.REQUEST_CODE;
                                // The percent is computed in long before narrowing, e.g. 3,000,000
                                // of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25. A
                                // totalBytes of 0 makes this division throw ArithmeticException.
                                long percent = progressInfo.currentBytes * 100L / progressInfo.totalBytes;
                                button.setText(R.string.下载中);
                                // Indeterminate mode has to be turned off for the numeric progress
                                // to show.
                                progressBar.setIndeterminate(false);
                                progressBar.setProgress((int) percent);
                                break;
                            }
                            default: {
                                Button button = downloadProgressListener.button;
                                ProgressBar progressBar = downloadProgressListener.progressBar;
                                long percent = progressInfo.currentBytes * 100L / progressInfo.totalBytes;
                                button.setText(R.string.下载中);
                                progressBar.setIndeterminate(false);
                                progressBar.setProgress((int) percent);
                                break;
                            }
                        }
                    }
                }
                return;
        }
    }
}
