/*
 * Serves one filter-rules screen in two roles, chosen by the mode passed at construction. As a
 * toolbar menu listener it maps item ids to actions on the owning UserRuleFragment: opening the
 * edit dialog, launching import or export, checking or unchecking every shown rule, or replacing
 * the shown list with all stored rules or a prefix-filtered subset. As an activity-result callback
 * it receives the Uri chosen for import (mode 1) or for export (any other mode). Both roles read
 * and write the fragment's rules, dao and adapter, and a dao or adapter that is still unset throws
 * UninitializedPropertyAccessException.
 */
package app.browser;

import aa.leke.zz.R;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.BackupManager2;
import app.dao.FilterRuleDao;
import app.dao.FilterRuleDaoImpl;
import app.listeners.ErrorReporter;
import app.entity.Rule;
import app.util3.AppUtils;
import app.util3.UiUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterMenuListener implements Toolbar.OnMenuItemClickListener, androidx.activity.result.ActivityResultCallback {
    /**
     * A value of 1 makes onActivityResult run the import path, and any other value runs the export
     * path; onMenuItemClick never reads it.
     */
    public final int mode;
    public final UserRuleFragment fragment;

    public FilterMenuListener(UserRuleFragment userRuleFragment, int i) {
        this.mode = i;
        this.fragment = userRuleFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            case 1:
                UserRuleFragment fragment = this.fragment;
                Uri uri = (Uri) obj;
                int i = UserRuleFragment.NO_REQUEST;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null Uri means no document was chosen, and the import path then does nothing,
                // not even a toast.
                if (uri != null) {
                    Context context = fragment.requireContext();
                    String message = fragment.getString(R.string.toast_wait_a_minute);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_wait_a_minute)");
                    // The wait toast is shown before the work starts because the import itself
                    // runs in the background.
                    UiUtils.showToastText(context, message);
                    try {
                        // The import runs on the IO dispatcher in the scope UiUtils.lifecycleScope
                        // returns for the fragment, off the main thread. Only an exception thrown
                        // while starting the coroutine reaches the catch below; failures inside
                        // FilterRuleImportCoroutine are not caught here.
                        kotlinx.coroutines.BuildersKt.launch(UiUtils.lifecycleScope(fragment), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> FilterRuleImportCoroutineKt.FilterRuleImportCoroutine(fragment, uri, c));
                    } catch (Exception e) {
                        ErrorReporter.report(e, fragment.requireContext());
                    }
                }
                return;
            default:
                UserRuleFragment fragment2 = this.fragment;
                Uri uri2 = (Uri) obj;
                int i2 = UserRuleFragment.NO_REQUEST;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // On the export path a null Uri skips the write and goes straight to the failure
                // toast at the end.
                if (uri2 != null) {
                    try {
                        Context fragmentContext = fragment2.getContext();
                        ContentResolver contentResolver = fragmentContext == null ? null : fragmentContext.getContentResolver();
                        // A null context or a null resolver leaves the stream null, and the write
                        // below is then skipped.
                        OutputStream openOutputStream = contentResolver == null ? null : contentResolver.openOutputStream(uri2);
                        if (openOutputStream != null) {
                            try {
                                BackupManager2.exportFilterRules(openOutputStream);
                            } catch (Throwable th) {
                                AppUtils.closeQuietly(openOutputStream, th);
                                throw th;
                            }
                            // Normal path: the stream is handed over with no cause once the write
                            // has finished.
                            AppUtils.closeQuietly(openOutputStream, null);
                        }
                        UiUtils.showToastText(fragment2.requireContext(), fragment2.getString(R.string.toast_successful));
                        return;
                    } catch (Exception unused) {
                        UiUtils.showToastText(fragment2.requireContext(), fragment2.getString(R.string.toast_failed));
                        return;
                    }
                }
                UiUtils.showToastText(fragment2.requireContext(), fragment2.getString(R.string.toast_failed));
                return;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        List list = null;
        UserRuleFragment fragment = this.fragment;
        int i = UserRuleFragment.NO_REQUEST;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Ids not listed here, such as 1 or 6, leave list null, so nothing changes but the click
        // is still reported as handled.
        switch (menuItem.getItemId()) {
            case 0:
                fragment.showEditDialog(-1);
                break;
            case 2:
                try {
                    // A launch failure is caught and shown as the intent-failed toast, so a
                    // missing handler app does not crash the screen.
                    fragment.importLauncher.launch("text/plain", null);
                    break;
                } catch (Exception unused) {
                    UiUtils.showToastRes(fragment.requireContext(), R.string.toast_intent_failed);
                    break;
                }
            case 3:
                try {
                    fragment.exportLauncher.launch("filter_rule.txt", null);
                    break;
                } catch (Exception unused2) {
                    UiUtils.showToastRes(fragment.requireContext(), R.string.toast_intent_failed);
                    break;
                }
            case 4:
                // Check all: walks the shown rules with a running index so the adapter is told
                // exactly which rows changed. For rules [checked, unchecked, unchecked], only
                // indexes 1 and 2 are saved through the dao and redrawn.
                int i3 = 0;
                Iterator<Rule> it2 = fragment.rules.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    int i4 = i3;
                    int i5 = i3 + 1;
                    // The counter only goes negative after wrapping past Integer.MAX_VALUE, which
                    // is what this overflow guard catches.
                    if (i3 < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Rule rule = (Rule) next;
                    if (!rule.checked) {
                        rule.checked = true;
                        FilterRuleDao filterRuleDao = fragment.dao;
                        if (filterRuleDao == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dao");
                            throw null;
                        }
                        ((FilterRuleDaoImpl) filterRuleDao).update(rule);
                        fragment.rules.get(i4).checked = true;
                        RecyclerView.Adapter<?> ruleAdapter = fragment.adapter;
                        if (ruleAdapter == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        ruleAdapter.notifyItemChanged(i4);
                    }
                    i3 = i5;
                }
                break;
            case 5:
                // Uncheck all mirrors the loop above, saving and redrawing only the rules that
                // were checked.
                Iterator<Rule> it3 = fragment.rules.iterator();
                int i6 = 0;
                while (it3.hasNext()) {
                    Object next2 = it3.next();
                    int i7 = i6;
                    int i8 = i6 + 1;
                    if (i6 < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Rule rule2 = (Rule) next2;
                    if (rule2.checked) {
                        rule2.checked = false;
                        FilterRuleDao filterRuleDao2 = fragment.dao;
                        if (filterRuleDao2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dao");
                            throw null;
                        }
                        ((FilterRuleDaoImpl) filterRuleDao2).update(rule2);
                        fragment.rules.get(i7).checked = false;
                        RecyclerView.Adapter<?> ruleAdapter2 = fragment.adapter;
                        if (ruleAdapter2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        ruleAdapter2.notifyItemChanged(i7);
                    }
                    i6 = i8;
                }
                break;
            case 7:
                FilterRuleDao filterRuleDao3 = fragment.dao;
                if (filterRuleDao3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dao");
                    throw null;
                }
                // Show all reloads every stored rule from the dao, so rules left out by an earlier
                // filter come back.
                list = ((FilterRuleDaoImpl) filterRuleDao3).getAll();
                break;
            case 8:
                FilterRuleDao filterRuleDao4 = fragment.dao;
                if (filterRuleDao4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dao");
                    throw null;
                }
                // Keeps only stored rules whose url begins with "@@". The cast requires getAll to
                // return an ArrayList, or a ClassCastException follows.
                Iterable iterable = ((FilterRuleDaoImpl) filterRuleDao4).getAll();
                List arrayList = new ArrayList();
                for (Object obj : (ArrayList) iterable) {
                    String str = ((Rule) obj).url;
                    // A stored rule with a null url makes this throw, so both prefix filters need
                    // every url to be non-null.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(str);
                    if (kotlin.text.StringsKt.startsWith(str, "@@", false)) {
                        arrayList.add(obj);
                    }
                }
                list = arrayList;
                break;
            case 9:
                FilterRuleDao filterRuleDao5 = fragment.dao;
                if (filterRuleDao5 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dao");
                    throw null;
                }
                Iterable iterable2 = ((FilterRuleDaoImpl) filterRuleDao5).getAll();
                list = new ArrayList();
                for (Object obj2 : (ArrayList) iterable2) {
                    String str2 = ((Rule) obj2).url;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(str2);
                    // Same filtering for the "##" prefix, except that matches go straight into
                    // list.
                    if (kotlin.text.StringsKt.startsWith(str2, "##", false)) {
                        list.add(obj2);
                    }
                }
                break;
        }
        // Filter items (7, 8, 9) replace the shown rules with the chosen subset.
        if (list != null) {
            // clear plus addAll keeps fragment.rules the same list object, and
            // notifyDataSetChanged redraws every row since any number of them may differ.
            fragment.rules.clear();
            fragment.rules.addAll(list);
            RecyclerView.Adapter<?> ruleAdapter3 = fragment.adapter;
            if (ruleAdapter3 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            ruleAdapter3.notifyDataSetChanged();
        }
        // Always true, so the toolbar treats every item, unhandled ids included, as consumed.
        return true;
    }
}
