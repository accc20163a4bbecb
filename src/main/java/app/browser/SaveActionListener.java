/*
 * Serves two unrelated menu actions from one listener, chosen by kind, which each constructor
 * fixes. Kind 0 resets the action bar sort, main menu and context menu fragments together and
 * shows a success toast. Kind 1 reads title, domain and code from three text fields and either
 * updates the edit fragment's current UserScript or inserts a new one, unless a script with the
 * same code already exists. After a successful save it may post a fragment result under
 * requestKey_scripts and then pops the back stack. The four Object fields are cast back to the
 * types the matching constructor stored.
 */
package app.browser;

import aa.leke.zz.R;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;

import app.dao.ScriptDao;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.model.UserScript;
import kotlin.text.StringsKt;
import app.util3.UiUtils;

public final class SaveActionListener implements MenuItem.OnMenuItemClickListener {

    /**
     * 0 selects the layout reset; any other value selects the script save. The constructors only
     * ever set 0 or 1.
     */
    public final int kind;
    /**
     * These are untyped slots whose meaning follows kind: for kind 0 primary is the
     * ActionbarSortFragment, for kind 1 it is the title field.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object owner;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 0: {
                AppLayoutFragment.ActionbarSortFragment actionBarFragment = (AppLayoutFragment.ActionbarSortFragment)this.primary;
                AppLayoutFragment.MainMenuFragment mainMenuFragment = (AppLayoutFragment.MainMenuFragment)this.secondary;
                AppLayoutFragment.ContextMenuFragment contextMenuFragment = (AppLayoutFragment.ContextMenuFragment)this.tertiary;
                AppLayoutFragment appLayoutFragment = (AppLayoutFragment)this.owner;
                int n = AppLayoutFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(actionBarFragment, "$actionBarFragment");
                Intrinsics.checkNotNullParameter(mainMenuFragment, "$mainMenuFragment");
                Intrinsics.checkNotNullParameter(contextMenuFragment, "$contextMenuFragment");
                Intrinsics.checkNotNullParameter(appLayoutFragment, "this$0");
                // All three fragments are reset on every click, not only the one on screen.
                actionBarFragment.resetToDefaults();
                mainMenuFragment.resetToDefaults();
                contextMenuFragment.resetToDefaults();
                Context context = appLayoutFragment.requireContext();
                String string = appLayoutFragment.getString(R.string.toast_successful);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_successful)");
                UiUtils.showToastText(context, string);
                return true;
            }
            default: {
                // The casts follow the kind 1 constructor's order: title field, edit fragment,
                // domain field, code field.
                TextInputEditText textInputEditText = (TextInputEditText)this.primary;
                ScriptFragment.ScriptEditFragment scriptEditFragment = (ScriptFragment.ScriptEditFragment)this.secondary;
                TextInputEditText textInputEditText2 = (TextInputEditText)this.tertiary;
                TextInputEditText textInputEditText3 = (TextInputEditText)this.owner;
                int n = ScriptFragment.ScriptEditFragment.defaultFlags;
                Intrinsics.checkNotNullParameter(scriptEditFragment, "this$0");
                String string = StringsKt.trim(String.valueOf(textInputEditText.getText())).toString();
                // A blank title falls back to the untitled string; for example a title of three
                // spaces trims to an empty string and is replaced, while "  Foo " becomes "Foo".
                String string2 = string.length() == 0 ? scriptEditFragment.getString(R.string.untitled) : StringsKt.trim(String.valueOf(textInputEditText.getText())).toString();
                Intrinsics.checkNotNullExpressionValue(string2, "if (editText1.text.toStr\u2026t1.text.toString().trim()");
                String string3 = StringsKt.trim(String.valueOf(textInputEditText2.getText())).toString();
                String string4 = StringsKt.trim(String.valueOf(textInputEditText3.getText())).toString();
                // Domain and code are both required; if either trims to empty, a toast asks for
                // complete input and the click is consumed without saving.
                if (string4.length() == 0 || string3.length() == 0) {
                    Context context = scriptEditFragment.requireContext();
                    String string5 = scriptEditFragment.getString(R.string.toast_fill_in_complete);
                    Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.toast_fill_in_complete)");
                    UiUtils.showToastText(context, string5);
                    return true;
                }
                // The result bundle carries the edit flag and the script's index in dao.getAll(),
                // read before the update or insert runs; indexOf gives -1 when the list holds no
                // element equal to the fragment's script.
                Bundle bundle = new Bundle();
                bundle.putBoolean("edit", scriptEditFragment.editMode);
                ScriptDao dao = scriptEditFragment.scriptDao;
                // A null DAO here throws an uninitialized-property error, as it does at every
                // later DAO use.
                if (dao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dao");
                    throw null;
                }
                bundle.putInt("position", CollectionsKt.indexOf(dao.getAll(), scriptEditFragment.script));
                if (scriptEditFragment.editMode) {
                    UserScript script = scriptEditFragment.script;
                    // A null script receives no new values and then fails the not-null check
                    // before update.
                    if (script != null) {
                        script.title = string2;
                        script.domain = string3;
                        script.code = string4;
                    }
                    ScriptDao dao2 = scriptEditFragment.scriptDao;
                    if (dao2 != null) {
                        Intrinsics.checkNotNull(script);
                        dao2.update(script);
                        Context context2 = scriptEditFragment.requireContext();
                        String string6 = scriptEditFragment.getString(R.string.toast_modified_successfully);
                        Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.toast_modified_successfully)");
                        UiUtils.showToastText(context2, string6);
                        // The fragment result is posted only when showOnline is false, but the
                        // back stack is popped either way once the update is done.
                        if (!scriptEditFragment.showOnline) {
                            FragmentActivity activity = scriptEditFragment.getActivity();
                            if (activity != null) {
                                FragmentManager w2 = activity.getSupportFragmentManager();
                                if (w2 != null) {
                                    w2.setFragmentResult("requestKey_scripts", bundle);
                                }
                            }
                        }
                        FragmentActivity activity2 = scriptEditFragment.getActivity();
                        if (activity2 != null) {
                            FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                            if (fragmentManager != null) {
                                fragmentManager.popBackStack();
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dao");
                        throw null;
                    }
                } else {
                    ScriptDao scriptDao = scriptEditFragment.scriptDao;
                    if (scriptDao == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dao");
                        throw null;
                    }
                    // A script with the same trimmed code blocks the insert: only a toast is
                    // shown, no result is posted and the edit screen stays open.
                    if (scriptDao.findByCode(string4) != null) {
                        Context context = scriptEditFragment.requireContext();
                        String string7 = scriptEditFragment.getString(R.string.toast_already_exist);
                        Intrinsics.checkNotNullExpressionValue(string7, "getString(R.string.toast_already_exist)");
                        UiUtils.showToastText(context, string7);
                    } else {
                        // The new script is built from the trimmed title, domain and code plus a
                        // true flag, and the id returned by insert is stored on it.
                        UserScript userScript = new UserScript(string2, string3, string4, true);
                        ScriptDao dao3 = scriptEditFragment.scriptDao;
                        if (dao3 != null) {
                            userScript.id = dao3.insert(userScript);
                            Context context = scriptEditFragment.requireContext();
                            String string8 = scriptEditFragment.getString(R.string.toast_added_successfully);
                            Intrinsics.checkNotNullExpressionValue(string8, "getString(R.string.toast_added_successfully)");
                            UiUtils.showToastText(context, string8);
                            // As in edit mode, the result goes out only when showOnline is false,
                            // and the screen is popped after a successful insert.
                            if (!scriptEditFragment.showOnline) {
                                FragmentActivity activity = scriptEditFragment.getActivity();
                                if (activity != null) {
                                    FragmentManager w3 = activity.getSupportFragmentManager();
                                    if (w3 != null) {
                                        w3.setFragmentResult("requestKey_scripts", bundle);
                                    }
                                }
                            }
                            FragmentActivity activity2 = scriptEditFragment.getActivity();
                            if (activity2 != null) {
                                FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                                if (fragmentManager != null) {
                                    fragmentManager.popBackStack();
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dao");
                            throw null;
                        }
                    }
                }
                // Every save path that does not throw ends here or at the incomplete-input return,
                // and both consume the click.
                return true;
            }
       }
    }

    /**
     * Stores the script-save arguments and selects kind 1; the argument order is title field,
     * fragment, domain field, code field.
     */
    public SaveActionListener(TextInputEditText textInputEditText, ScriptFragment.ScriptEditFragment scriptEditFragment, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3) {
        this.kind = 1;
        this.primary = textInputEditText;
        this.secondary = scriptEditFragment;
        this.tertiary = textInputEditText2;
        this.owner = textInputEditText3;
    }

    /**
     * Stores the three layout fragments and their owner and selects the kind 0 reset.
     */
    public SaveActionListener(AppLayoutFragment.ActionbarSortFragment actionbarSortFragment, AppLayoutFragment.MainMenuFragment mainMenuFragment, AppLayoutFragment.ContextMenuFragment contextMenuFragment, AppLayoutFragment appLayoutFragment) {
        this.kind = 0;
        this.primary = actionbarSortFragment;
        this.secondary = mainMenuFragment;
        this.tertiary = contextMenuFragment;
        this.owner = appLayoutFragment;
    }
}
