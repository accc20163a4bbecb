package app.browser;

import aa.leke.zz.R;

import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import app.util3.ScreenUtils;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import app.listeners.ErrorReporter;
import kotlin.jvm.internal.Lambda;
import app.ui.widget.LoadingDialogFragment;


import java.io.File;
import java.util.List;
import java.util.Objects;

// Opens a PDF in the background, otherwise hands the file URL back to the browser.
public final class FileItemClickHandler extends Lambda implements Function2 {
    public final List<File> files;
    public final DownloadManagerFragment.LocalFilesFragment fragment;

    @Override
    public Object invoke(Object o1, Object o2) {
        int position = ((Number) o2).intValue();
        // Detection uses only the extension, so a PDF without a .pdf name takes the other branch.
        if (Objects.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(files.get(position))),
                "application/pdf")) {
            // The try covers only showing the dialog and launching the job; exceptions thrown
            // later inside the coroutine do not reach this catch.
            try {
                String message = fragment.requireContext().getString(R.string.toast_wait_a_minute);
                AlertDialog loading = new LoadingDialogFragment(message, false, 0, 6).showDialog(fragment.requireContext());
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                List<File> fileList = files;
                DownloadManagerFragment.LocalFilesFragment host = fragment;
                // The job receives the shared list and the position rather than the file, along
                // with the dialog and the fragment.
                kotlinx.coroutines.BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new OfflineBitmapJob(fileList, position, loading, host).run(c));
            } catch (Exception e) {
                ErrorReporter.report(e, fragment.requireContext());
            }
        } else {
            String currentText = "file://" + ((File) files.get(position)).getAbsolutePath();
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                FragmentManager manager = activity.getSupportFragmentManager();
                if (manager != null) {
                    // setFragmentResult delivers the result to a listener registered for the key
                    // once it is at least STARTED, and keeps only the latest result until then.
                    manager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair<>("bundleKey_scanResult", currentText)));
                }
            }
            FragmentActivity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                FragmentManager manager = hostActivity.getSupportFragmentManager();
                if (manager != null) {
                    // popBackStack is asynchronous and reverses the top entry of the activity's
                    // back stack.
                    manager.popBackStack();
                }
            }
        }
        return Unit.INSTANCE;
    }

    public FileItemClickHandler(List<File> files, DownloadManagerFragment.LocalFilesFragment fragment) {
        super(2);
        this.files = files;
        this.fragment = fragment;
    }
}
