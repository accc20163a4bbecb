/*
 * Handles a button press on dialogs from four unrelated screens, and the constructor that was used
 * decides which action runs. Each constructor stores its owner as a plain Object along with an
 * item position, and onClick casts the owner back to the type its kind implies. The four actions
 * fetch power info for a hero over HTTP, restart a download, delete a file in the background, or
 * remove a user-agent entry while keeping the saved selection consistent.
 */
package app.listeners;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import aa.cc.lee.PowerActivity;
import aa.cc.lee.PowerInfoHandler;
import aa.cc.lee.PowerInfoRefreshHandler;
import aa.leke.zz.R;
import app.browser.AgentEngineListFragment;
import app.browser.DownloadManagerFragment;
import app.browser.FileDeleteTask;
import app.browser.FileManagerFragment;
import app.dao.BaseDao;
import app.dao.UserAgentDao;
import app.dialog.UiHelper;
import app.adapter.SingleChoiceAdapter;
import app.ui.widget.LoadingDialogFragment;
import app.util2.DownloadHelper;
import app.util3.UiUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Objects;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 power item, 1 download, 2 file, any other value agent
     * entry; only the constructors set it, so it always matches the owner's type.
     */
    public final int kind;
    public final Object owner;
    /**
     * Position of the list item the dialog was opened for; it indexes the owner's list.
     */
    public final int index;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        Object target = this.owner;
        int itemIndex = this.index;
        switch (this.kind) {
            case 0:
                PowerActivity.PowerItemHolder holder = (PowerActivity.PowerItemHolder) target;
                int position = itemIndex;
                Objects.requireNonNull(holder);
                // The dialog must be an AppCompat AlertDialog with a choice list; the checked row
                // picks the query type, and -1 means no row is checked, so nothing happens.
                int checkedItemPosition = ((androidx.appcompat.app.AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (checkedItemPosition != -1) {
                    // Row 0 queries with type qq and row 1 with type wx, each only while
                    // UiHelper.isVpnConnected() reports false; the hero's cname at the clicked
                    // position goes straight into the query string.
                    if (checkedItemPosition == 0 && !UiHelper.isVpnConnected()) {
                        UiHelper.showLoadingDialog(holder.activity);
                        http.HttpRequest request = http.HttpRequest.create(holder.activity, "https://www.sapi.run/hero/select.php?hero=" + holder.list.get(position).get("cname") + "&type=qq");
                        request.addHeader("Charset", "UTF-8");
                        // Rows 0 and 1 use different response handlers, both built from the
                        // holder.
                        request.callback = new PowerInfoHandler(holder);
                        request.send();
                    }
                    if (checkedItemPosition == 1 && !UiHelper.isVpnConnected()) {
                        UiHelper.showLoadingDialog(holder.activity);
                        http.HttpRequest wxRequest = http.HttpRequest.create(holder.activity, "https://www.sapi.run/hero/select.php?hero=" + holder.list.get(position).get("cname") + "&type=wx");
                        wxRequest.addHeader("Charset", "UTF-8");
                        wxRequest.callback = new PowerInfoRefreshHandler(holder);
                        wxRequest.send();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                DownloadManagerFragment.DownloadingFragment downloadingFragment = (DownloadManagerFragment.DownloadingFragment) target;
                int downloadPosition = itemIndex;
                // Re-downloads the entry at the given position; its url and filename must be
                // non-null or the checks throw, and the list is refreshed once the download is
                // handed to DownloadHelper.
                Intrinsics.checkNotNullParameter(downloadingFragment, "this$0");
                DownloadHelper downloadHelper = DownloadHelper.INSTANCE;
                Context context = downloadingFragment.requireContext();
                String url = downloadingFragment.items.get(downloadPosition).url;
                Intrinsics.checkNotNull(url);
                String name = downloadingFragment.items.get(downloadPosition).filename;
                Intrinsics.checkNotNull(name);
                downloadHelper.download(context, url, name);
                downloadingFragment.refreshItems();
                return;
            case 2:
                FileManagerFragment fileManagerFragment = (FileManagerFragment) target;
                int filePosition = itemIndex;
                Intrinsics.checkNotNullParameter(fileManagerFragment, "this$0");
                String string = fileManagerFragment.requireContext().getString(R.string.toast_wait_a_minute);
                Intrinsics.checkNotNullExpressionValue(string, "requireContext().getStri…ring.toast_wait_a_minute)");
                // A loading dialog with the wait message is shown first and handed to
                // FileDeleteTask, which then runs with the file position on the IO dispatcher in
                // the scope UiUtils.lifecycleScope gives for the fragment.
                AlertDialog loadingDialog = new LoadingDialogFragment(string, false, 0, 6).showDialog(fileManagerFragment.requireContext());
                BuildersKt.launch(UiUtils.lifecycleScope(fileManagerFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> new FileDeleteTask(fileManagerFragment, filePosition, loadingDialog).run(c));
                return;
            default:
                AgentEngineListFragment agentEngineListFragment = (AgentEngineListFragment) target;
                int entryPosition = itemIndex;
                Intrinsics.checkNotNullParameter(agentEngineListFragment, "this$0");
                // dao and adapter are late-initialized; if either is still null here, an
                // uninitialized-property exception naming it is thrown.
                BaseDao baseDao = agentEngineListFragment.dao;
                if (baseDao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dao");
                    throw null;
                }
                // The entry is deleted from storage before it leaves the in-memory list, because
                // both steps find it by the same position.
                baseDao.delete(agentEngineListFragment.entries.get(entryPosition));
                agentEngineListFragment.entries.remove(entryPosition);
                RecyclerView.Adapter baseAdapter = agentEngineListFragment.adapter;
                if (baseAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                baseAdapter.notifyItemRemoved(entryPosition);
                SingleChoiceAdapter adapterForAgent = agentEngineListFragment.adapter;
                if (adapterForAgent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                int selected = adapterForAgent.selectedPosition;
                // Removing a row above the selected one shifts the selection up. With
                // selectedPosition 3 and row 1 deleted, it becomes 2, every row is redrawn, and
                // the new index is saved through setSelectedIndex keyed by params_isUserAgent. A
                // removal at or after the selection changes nothing further.
                if (entryPosition < selected) {
                    adapterForAgent.selectedPosition = selected - 1;
                    adapterForAgent.notifyDataSetChanged();
                    UserAgentDao userAgentDao = agentEngineListFragment.dao;
                    if (userAgentDao == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dao");
                        throw null;
                    }
                    boolean userAgent = agentEngineListFragment.params_isUserAgent;
                    SingleChoiceAdapter currentAdapter = agentEngineListFragment.adapter;
                    if (currentAdapter != null) {
                        userAgentDao.setSelectedIndex(userAgent, currentAdapter.selectedPosition);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Each constructor fixes kind to match its owner type: 0 here, then 1, 2 and 3 below.
     */
    public DialogActionListener(PowerActivity.PowerItemHolder powerItemHolder, int i) {
        this.kind = 0;
        this.owner = powerItemHolder;
        this.index = i;
    }
    public DialogActionListener(DownloadManagerFragment.DownloadingFragment downloadingFragment, int i) {
        this.kind = 1;
        this.owner = downloadingFragment;
        this.index = i;
    }
    public DialogActionListener(FileManagerFragment fileManagerFragment, int i) {
        this.kind = 2;
        this.owner = fileManagerFragment;
        this.index = i;
    }
    public DialogActionListener(AgentEngineListFragment agentEngineListFragment, int i) {
        this.kind = 3;
        this.owner = agentEngineListFragment;
        this.index = i;
    }
}
