/*
 * Serves the user-script list screen in two roles. As a fragment result listener, it refreshes the
 * script list when a result arrives under the scripts key. As a toolbar menu listener, it opens
 * the script editor or asks the browser to load one of three fixed pages. Both roles use the
 * ScriptFragment's scripts list, DAO and adapter, which must already be set up; an uninitialised
 * adapter or DAO throws. Page loads are sent as a fragment result under the browser's request key
 * through the activity's fragment manager.
 */
package app.browser;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.ScriptDao;

import app.model.UserScript;

import app.util3.ScreenUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ScriptsMenuListener implements FragmentResultListener, Toolbar.OnMenuItemClickListener {
    public final ScriptFragment scriptsFragment;

    /**
     * The int parameter is not stored and has no effect.
     */
    public ScriptsMenuListener(final ScriptFragment scriptsFragment, final int n) {
        this.scriptsFragment = scriptsFragment;
    }

    @Override
    public void onFragmentResult(final String s, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(this.scriptsFragment, "this$0");
        Intrinsics.checkNotNullParameter(s, "requestKey");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The hash comparison only filters first, and equals decides. Only the scripts request key
        // is handled; other keys are ignored.
        if (s.hashCode() == -801663719 && s.equals("requestKey_scripts")) {
            // An edit result only redraws the row at the reported position, which defaults to 0
            // when the bundle has none. Any other result reloads the whole list from the DAO.
            if (bundle.getBoolean("edit")) {
                final int int1 = bundle.getInt("position", 0);
                final RecyclerView.Adapter scriptAdapter = this.scriptsFragment.scriptAdapter;
                if (scriptAdapter != null) {
                    scriptAdapter.notifyItemChanged(int1);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("scriptAdapter");
                throw null;
            }
            else {
                // The list is cleared and refilled in place, so the list object the fragment holds
                // stays the same. notifyDataSetChanged then redraws every row.
                this.scriptsFragment.scripts.clear();
                final List<UserScript> scripts = this.scriptsFragment.scripts;
                final ScriptDao scriptDao = this.scriptsFragment.scriptDao;
                if (scriptDao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dao");
                    throw null;
                }
                scripts.addAll(scriptDao.getAll());
                final RecyclerView.Adapter scriptAdapter2 = this.scriptsFragment.scriptAdapter;
                if (scriptAdapter2 != null) {
                    scriptAdapter2.notifyDataSetChanged();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("scriptAdapter");
                throw null;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(this.scriptsFragment, "this$0");
        // Ids 0, 2 and 3 hide the keyboard and send a fixed address under bundleKey_loadUrl. Id 1
        // pushes a new script editor, and any other id does nothing. Every id, known or not,
        // reports the click as handled.
        switch (menuItem.getItemId()) {
            default: {
                break;
            }
            case 3: {
                ScreenUtils.hideKeyboard(this.scriptsFragment);
                final FragmentActivity activity = this.scriptsFragment.getActivity();
                if (activity != null) {
                    final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    // With no activity, for example when the fragment is detached, no load request
                    // is sent.
                    if (supportFragmentManager != null) {
                        supportFragmentManager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair<>("bundleKey_loadUrl", "http://scripts.example/cj.html")));
                    }
                }
                break;
            }
            case 2: {
                ScreenUtils.hideKeyboard(this.scriptsFragment);
                final FragmentActivity activity2 = this.scriptsFragment.getActivity();
                if (activity2 != null) {
                    final FragmentManager supportFragmentManager2 = activity2.getSupportFragmentManager();
                    if (supportFragmentManager2 != null) {
                        supportFragmentManager2.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair<>("bundleKey_loadUrl", "file:///android_asset/script.html")));
                    }
                }
                break;
            }
            case 1: {
                // Unlike the other items, this one does not hide the keyboard before leaving the
                // screen.
                ScreenUtils.pushFragment(this.scriptsFragment, new ScriptFragment.ScriptEditFragment(false, null, false), null, 2);
                break;
            }
            case 0: {
                ScreenUtils.hideKeyboard(this.scriptsFragment);
                final FragmentActivity activity3 = this.scriptsFragment.getActivity();
                if (activity3 != null) {
                    final FragmentManager supportFragmentManager3 = activity3.getSupportFragmentManager();
                    if (supportFragmentManager3 != null) {
                        supportFragmentManager3.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(new Pair<>("bundleKey_loadUrl", "http://null.null/")));
                    }
                }
                break;
            }
        }
        return true;
    }
}
