/*
 * Handles a menu-item click in one of two ways, chosen by the constructor that built the listener.
 * Kind 0 downloads a media URL from the browser, and kind 1 starts a background script edit task.
 * The three argument fields are untyped and are cast back to the constructor's types inside
 * onMenuItemClick, so the kind and the stored objects must match. Both branches consume the click
 * by returning true.
 */
package app.browser;

import aa.youhou.webkit.WebViewManagerView;

import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.text.StringsKt;

import app.util2.DownloadHelper;

import app.util3.ScreenUtils;
import app.util3.UiUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Set to 0 by the browser constructor and 1 by the script editor constructor. Any value other
     * than 0 takes the script branch.
     */
    public final int kind;
    public final Object argOne;
    public final Object argTwo;
    public final Object argThree;

    public MenuClickListener(final ProgressBar argOne, final ScriptFragment.ScriptEditFragment argTwo, final TextInputEditText argThree) {
        this.kind = 1;
        this.argOne = argOne;
        this.argTwo = argTwo;
        this.argThree = argThree;
    }

    public MenuClickListener(final String argOne, final WebViewManagerView argTwo, final BrowserFragment argThree) {
        this.kind = 0;
        this.argOne = argOne;
        this.argTwo = argTwo;
        this.argThree = argThree;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        switch (this.kind) {
            case 0: {
                final String url = (String)this.argOne;
                final WebViewManagerView webView = (WebViewManagerView)this.argTwo;
                final Fragment fragment = (BrowserFragment)this.argThree;
                Intrinsics.checkNotNullParameter(webView, "$webView");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Blob URLs live only inside the page, so they cannot be passed to the download
                // dialog. Instead, a script built from the URL runs in the current web view. The
                // match is case-sensitive, so a URL starting with BLOB: goes to the dialog.
                if (StringsKt.startsWith(url, "blob:", false)) {
                    webView.getCurrent().evaluateJavascript(ScreenUtils.buildBlobScript(fragment.requireContext(), url), null);
                } else {
                    // All other URLs open the download dialog with a video MIME type.
                    DownloadHelper.INSTANCE.showDownloadDialog(fragment.requireContext(), url, null, "video/*", 0L);
                }
                return true;
            }
            default: {
                final ProgressBar progressBar = (ProgressBar)this.argOne;
                final ScriptFragment.ScriptEditFragment editFragment = (ScriptFragment.ScriptEditFragment)this.argTwo;
                final TextInputEditText nameInput = (TextInputEditText)this.argThree;
                Intrinsics.checkNotNullParameter(editFragment, "this$0");
                // The progress bar is shown before the IO coroutine is launched, and
                // ScriptEditTask receives the same bar along with the name input.
                progressBar.setVisibility(0);
                BuildersKt.launch(UiUtils.lifecycleScope(editFragment), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ScriptEditTask(editFragment, progressBar, nameInput, null));
                return true;
            }
        }
    }
}
