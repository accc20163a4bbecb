/*
 * Handles menu item clicks for six different screens. Each constructor stores its screen as an
 * untyped target together with a kind number from 0 to 5. onMenuItemClick casts the target back
 * according to that kind, which always matches because only the constructors set both fields. It
 * then runs that screen's action: a color palette dialog for the home grid, data clearing,
 * removing a site rule, opening download settings, opening the engine list's edit dialog, or an
 * add-domain dialog. Every branch returns true, so the click counts as handled.
 */
package app.home;

import app.listeners.QqBindClickListener;

import app.dao.BaseDao;
import app.dao.WebSetupDao;

import aa.leke.zz.R;
import aa.youhou.model.home.view.GridRecyclerView;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GenericListAdapter;
import app.browser.AgentEngineListFragment;
import app.browser.DownloadManagerFragment;
import app.browser.WebSetupListFragment;
import kotlin.jvm.internal.Ref;
import kotlin.collections.ArraysKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import entity.SiteRule;
import app.settings.ClearDataCoroutineKt;
import app.settings.DataClearFragment;
import app.settings.DownloadSettingsFragment;
import app.settings.WebSetupFragment;
import app.util3.ScreenUtils;
import app.util3.UiUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    /**
     * The target is typed only as Object, and each kind's branch casts it to the class its
     * constructor accepted, so a new constructor needs its own kind and branch.
     */
    public final Object target;

    public MenuClickListener(GridRecyclerView gridRecyclerView) {
        this.kind = 0;
        this.target = gridRecyclerView;
    }

    public MenuClickListener(DataClearFragment dataClearFragment) {
        this.kind = 1;
        this.target = dataClearFragment;
    }

    public MenuClickListener(WebSetupFragment webSetupFragment) {
        this.kind = 2;
        this.target = webSetupFragment;
    }

    public MenuClickListener(DownloadManagerFragment downloadManagerFragment) {
        this.kind = 3;
        this.target = downloadManagerFragment;
    }

    public MenuClickListener(AgentEngineListFragment agentEngineListFragment) {
        this.kind = 4;
        this.target = agentEngineListFragment;
    }

    public MenuClickListener(WebSetupListFragment webSetupListFragment) {
        this.kind = 5;
        this.target = webSetupListFragment;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 0:
                GridRecyclerView gridRecyclerView = (GridRecyclerView) this.target;
                String rootPath = GridRecyclerView.rootPath;
                Intrinsics.checkNotNullParameter(gridRecyclerView, "this$0");
                // The IntRef gives the item binder and the OK-button listener one shared mutable
                // int, which a plain local int could not provide to both objects. It starts at a
                // fixed value before any item is bound.
                Ref.IntRef colorHolder = new Ref.IntRef();
                colorHolder.element = -7829368;
                List colors = ArraysKt.asList(new Integer[]{-3355444, -65536, -256, -16711936, -16776961, -16777216});
                // The palette is a four-column grid of the six listed values, each bound through
                // item_wrap_width and ButtonClickListener, and this grid is the dialog's whole
                // content.
                RecyclerView recyclerView = new RecyclerView(gridRecyclerView.getContext());
                recyclerView.setLayoutManager(new GridLayoutManager(gridRecyclerView.getContext(), 4));
                GenericListAdapter genericListAdapter = new GenericListAdapter(null);
                genericListAdapter.layoutRes = R.layout.item_wrap_width;
                genericListAdapter.items = colors;
                genericListAdapter.onBind = new ButtonClickListener(colorHolder);
                recyclerView.setAdapter(genericListAdapter);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(gridRecyclerView.getContext());
                builder.setView(recyclerView);
                // Only the positive button gets a listener, so closing the dialog any other way
                // never reaches ActionClickListener.
                builder.setPositiveButton(android.R.string.ok, new ActionClickListener(gridRecyclerView, colorHolder)).show();
                return true;
            case 1:
                DataClearFragment dataClearFragment = (DataClearFragment) this.target;
                int clearId = DataClearFragment.MENU_CLEAR_ID;
                Intrinsics.checkNotNullParameter(dataClearFragment, "this$0");
                // Clearing runs on Dispatchers.IO, in the scope returned for this
                // fragment, rather than on the calling thread.
                ClearDataCoroutineKt.startClearData(dataClearFragment);
                return true;
            case 2:
                WebSetupFragment webSetupFragment = (WebSetupFragment) this.target;
                int resetId = WebSetupFragment.MENU_RESET_ID;
                Intrinsics.checkNotNullParameter(webSetupFragment, "this$0");
                // The flag is set before the rule lookup and the pop, so it is already true even
                // when no stored rule matches.
                webSetupFragment.restoring = true;
                WebSetupDao webSetupDao = webSetupFragment.dao;
                // dao and url are late-initialized fields; reaching this menu before they are
                // assigned throws UninitializedPropertyAccessException instead of continuing with
                // null.
                if (webSetupDao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dao");
                    throw null;
                }
                String url = webSetupFragment.url;
                if (url == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("url");
                    throw null;
                }
                // An existing rule for this url is deleted; when none is found, deletion is
                // skipped and the screen still closes.
                SiteRule siteRule = webSetupDao.findByUrl(url);
                if (siteRule != null) {
                    BaseDao baseDao = webSetupFragment.dao;
                    if (baseDao == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dao");
                        throw null;
                    }
                    baseDao.delete(siteRule);
                }
                // Popping the back stack leaves this screen; a fragment with no activity skips the
                // pop.
                FragmentActivity activity = webSetupFragment.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }
                return true;
            case 3:
                DownloadManagerFragment downloadManagerFragment = (DownloadManagerFragment) this.target;
                Intrinsics.checkNotNullParameter(downloadManagerFragment, "this$0");
                // The download settings screen is opened from the download manager screen, with
                // null as the last argument.
                ScreenUtils.openFragment(downloadManagerFragment, new DownloadSettingsFragment(), null);
                return true;
            case 4:
                AgentEngineListFragment agentEngineListFragment = (AgentEngineListFragment) this.target;
                int addId = AgentEngineListFragment.ADD_MENU_ID;
                Intrinsics.checkNotNullParameter(agentEngineListFragment, "this$0");
                // The same constant arguments, false and -1, are passed on every tap of this item.
                agentEngineListFragment.showEditDialog(false, -1);
                return true;
            default:
                WebSetupListFragment webSetupListFragment = (WebSetupListFragment) this.target;
                int index = WebSetupListFragment.initialIndex;
                Intrinsics.checkNotNullParameter(webSetupListFragment, "this$0");
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(webSetupListFragment.requireContext());
                // The dialog body comes from dialog_edit, whose input layout gets the domain hint,
                // and the dialog gets the add title.
                View view = View.inflate(webSetupListFragment.requireContext(), R.layout.dialog_edit, null);
                TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.dialog_edit_input_layout);
                TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.dialog_edit_input);
                textInputLayout.setHint(webSetupListFragment.getString(R.string.setting_summary_toolbar_content_domain));
                String title = webSetupListFragment.getString(R.string.action_menu_add);
                dialogBuilder.setTitle(title);
                // The OK button is declared with a null listener only so that it exists; its real
                // listener is attached after show().
                dialogBuilder.setPositiveButton(android.R.string.ok, null);
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder.setView(view);
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
                // getButton returns null until the dialog is shown, so this step must follow
                // show(). Setting the button's own listener also stops the automatic dismiss on
                // OK, so the dialog stays open unless QqBindClickListener, which receives the
                // dialog, closes it.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new QqBindClickListener(textInputEditText, webSetupListFragment, dialog, textInputLayout));
                return true;
        }
    }
}
