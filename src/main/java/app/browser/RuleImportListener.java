/*
 * Serves the rule-subscription screen both as the result callback of its file picker and as its
 * toolbar menu handler. Menu item 1 launches the picker for text/plain. The Uri it returns reaches
 * onActivityResult, which copies the file into the external "filters" directory, stores a
 * FilterItem through the DAO, appends it to the fragment's rules list and notifies the adapter.
 * Item 0 shows a loading dialog and runs the subscription coroutine on the IO dispatcher, and item
 * 2 opens a dialog for an online rule URL. All shared state belongs to the owning fragment: dao,
 * adapter, rules and fileLauncher.
 */
package app.browser;

import aa.leke.zz.R;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.listeners.ErrorReporter;
import app.listeners.QqBindClickListener;
import app.dao.FilterSubscribeDao;
import app.dao.FilterSubscribeDaoImpl;
import app.ui.widget.LoadingDialogFragment;
import app.util3.AppUtils;
import app.util3.UiUtils;
import app.entity.FilterItem;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import kotlinx.coroutines.Dispatchers;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;

public final class RuleImportListener implements ActivityResultCallback, Toolbar.OnMenuItemClickListener {
    public final RuleSubscribeFragment owner;

    @Override
    public void onActivityResult(Object obj) {
        RuleSubscribeFragment ruleSubscribeFragment = this.owner;
        Uri uri = (Uri) obj;
        int defaultIndex = RuleSubscribeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(ruleSubscribeFragment, "this$0");
        // A null Uri, which the picker returns when the user backs out, only shows the failure
        // toast.
        if (uri == null) {
            Context context = ruleSubscribeFragment.requireContext();
            String message = ruleSubscribeFragment.getString(R.string.toast_failed);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_failed)");
            UiUtils.showToastText(context, message);
            return;
        }
        try {
            // Copy the picked rule file into the app's filters directory
            String fileName = "file" + System.currentTimeMillis() + ".name";
            Context hostContext = ruleSubscribeFragment.getContext();
            // getContext returns null once the fragment is detached; then no stream is opened and
            // no copy happens, but the steps after the copy block still run.
            ContentResolver contentResolver = hostContext == null ? null : hostContext.getContentResolver();
            InputStream openInputStream = contentResolver != null ? contentResolver.openInputStream(uri) : null;
            if (openInputStream != null) {
                try {
                    // The cast expects the resolver to return a FileInputStream; any other stream
                    // type throws ClassCastException, which closes the stream and ends in the
                    // outer error report.
                    FileChannel inputChannel = ((FileInputStream) openInputStream).getChannel();
                    try {
                        // Every import writes its own name in the external "filters"
                        // directory, so earlier imported files are kept.
                        FileChannel outputChannel = new FileOutputStream(new File(ruleSubscribeFragment.requireContext().getExternalFilesDir("filters"), fileName)).getChannel();
                        try {
                            // Copies from position 0 for the full input channel size in a single
                            // transferTo call.
                            inputChannel.transferTo(0L, inputChannel.size(), outputChannel);
                        } catch (Throwable th) {
                            // On failure each resource is closed quietly with the pending
                            // throwable, and on success with null. In both paths the output
                            // channel closes first, then the input channel, then the stream.
                            AppUtils.closeQuietly(outputChannel, th);
                            throw th;
                        }
                        AppUtils.closeQuietly(outputChannel, null);
                    } catch (Throwable th) {
                        AppUtils.closeQuietly(inputChannel, th);
                        throw th;
                    }
                    AppUtils.closeQuietly(inputChannel, null);
                } catch (Throwable th) {
                    AppUtils.closeQuietly(openInputStream, th);
                    throw th;
                }
                AppUtils.closeQuietly(openInputStream, null);
            }
            // The database row and the in-memory list get the same FilterItem, using the same
            // name as the file.
            FilterItem filterItem = new FilterItem(fileName, "", true);
            // If dao was never assigned, this throws before the insert, and the outer catch
            // reports it, so neither the database nor the list changes.
            FilterSubscribeDao filterSubscribeDao = ruleSubscribeFragment.dao;
            if (filterSubscribeDao == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dao");
                throw null;
            }
            ((FilterSubscribeDaoImpl) filterSubscribeDao).insert(filterItem);
            // The append happens before the notify call, so rules.size() - 1 is the new row's
            // position; with 3 rules beforehand, the new one lands at position 3.
            ruleSubscribeFragment.rules.add(filterItem);
            RecyclerView.Adapter adapter = ruleSubscribeFragment.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            adapter.notifyItemInserted(ruleSubscribeFragment.rules.size() - 1);
            Context context = ruleSubscribeFragment.requireContext();
            String message = ruleSubscribeFragment.getString(R.string.toast_successful);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_successful)");
            UiUtils.showToastText(context, message);
        } catch (Exception e) {
            // Any Exception from opening, copying, inserting or notifying ends here and goes to
            // ErrorReporter instead of a toast. If the insert already ran, its row stays in the
            // database.
            ErrorReporter.report(e, ruleSubscribeFragment.requireContext());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        RuleSubscribeFragment ruleSubscribeFragment = this.owner;
        int defaultIndex = RuleSubscribeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(ruleSubscribeFragment, "this$0");
        int itemId = menuItem.getItemId();
        // Item 0: the loading dialog is created on the calling thread before the coroutine starts,
        // and it is passed to FilterSubscribeCoroutine together with the fragment.
        if (itemId == 0) {
            String string = ruleSubscribeFragment.requireContext().getString(R.string.toast_wait_a_minute);
            Intrinsics.checkNotNullExpressionValue(string, "requireContext().getStri\u2026ring.toast_wait_a_minute)");
            AlertDialog loadingDialog = new LoadingDialogFragment(string, false, 0, 6).showDialog(ruleSubscribeFragment.requireContext());
            BuildersKt.launch(UiUtils.lifecycleScope(ruleSubscribeFragment), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> FilterSubscribeCoroutineKt.FilterSubscribeCoroutine(ruleSubscribeFragment, loadingDialog, c));
        } else if (itemId == 1) {
            try {
                // launch throws when no activity can handle the request; the catch turns that into
                // a toast instead of a crash.
                ruleSubscribeFragment.fileLauncher.launch("text/plain", null);
            } catch (Exception e) {
                UiUtils.showToastRes(ruleSubscribeFragment.requireContext(), R.string.toast_intent_failed);
            }
        } else if (itemId == 2) {
            // Item 2 builds an input dialog whose hint and title come from string resources.
            View inflate = View.inflate(ruleSubscribeFragment.requireContext(), R.layout.dialog_edit, null);
            TextInputLayout textInputLayout = (TextInputLayout) inflate.findViewById(R.id.dialog_edit_input_layout);
            TextInputEditText textInputEditText = (TextInputEditText) inflate.findViewById(R.id.dialog_edit_input);
            textInputLayout.setHint(ruleSubscribeFragment.getString(R.string.setting_summary_toolbar_content_url));
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(ruleSubscribeFragment.requireContext());
            String title = ruleSubscribeFragment.getString(R.string.action_subscribe_online_rules);
            materialAlertDialogBuilder.setTitle(title);
            materialAlertDialogBuilder.setView(inflate);
            materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, null);
            materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
            AlertDialog dialog = materialAlertDialogBuilder.create();
            dialog.show();
            // getButton only returns a button after show(). Replacing that button's click listener
            // bypasses the dialog's automatic dismiss, so QqBindClickListener alone decides what
            // OK does.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new QqBindClickListener(textInputEditText, ruleSubscribeFragment, textInputLayout, dialog));
        }
        // Every item id, known or not, reports the click as handled.
        return true;
    }

    public RuleImportListener(RuleSubscribeFragment ruleSubscribeFragment, int mode) {
        this.owner = ruleSubscribeFragment;
    }
}
