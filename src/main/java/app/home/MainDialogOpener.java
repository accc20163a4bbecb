/*
 * No-argument callback that shows an ExploreDialogFragment, tagged "tag_main", on the support
 * fragment manager of the activity hosting the browser controller's navigation fragment. Each link
 * in that chain (controller, fragment, activity, manager) is null-checked in turn. If any link is
 * missing the call does nothing, and it returns Unit either way.
 */
package app.home;

import aa.youhou.model.home.view.GridRecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.share.ExploreDialogFragment;
import app.browser3.WebTabListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainDialogOpener extends Lambda implements Function0 {
    public final GridRecyclerView gridView;

    public MainDialogOpener(GridRecyclerView gridRecyclerView) {
        super(0);
        this.gridView = gridRecyclerView;
    }

    @Override
    public Object invoke() {
        Fragment fragment;
        FragmentActivity activity;
        FragmentManager manager;
        WebTabListener browserController = this.gridView.getBrowserController();
        if (!(browserController == null || (fragment = browserController.getNavController()) == null || (activity = fragment.getActivity()) == null || (manager = activity.getSupportFragmentManager()) == null)) {
            new ExploreDialogFragment(true, 0, this.gridView.getBrowserController()).show(manager, "tag_main");
        }
        return Unit.INSTANCE;
    }
}
