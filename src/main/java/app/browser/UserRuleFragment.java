/*
 * Shows the user's filter rules from the database in a swipe-back RecyclerView screen, with a
 * toolbar offering add, import, export, enable, disable and display-type actions. The constructor
 * registers the import and export launchers, whose results go to FilterMenuListener in modes 1 and
 * 2; toolbar clicks go to mode 0. Android calls onCreateView first, then onViewCreated, which
 * builds the toolbar and an adapter over the rules list, then onActivityCreated, which gets the
 * DAO and refills that same list. Adapter callbacks either write rule state through the DAO or
 * open a per-item popup, and showEditDialog opens the text dialog for adding or editing a rule.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.widget.swipe.BaseSwipeFragment;

import app.adapter.RuleListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.ActionClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import androidx.activity.result.contract.ActivityResultContracts;
import app.dao.FilterRuleDao;
import app.dao.FilterRuleDaoImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.listeners.ItemActionClickListener;
import app.entity.Rule;

import java.util.ArrayList;
import java.util.List;

public final class UserRuleFragment extends BaseSwipeFragment {
    public static final int NO_REQUEST = 0;
    /**
     * Null until onViewCreated builds it.
     */
    public RuleListAdapter adapter;
    /**
     * Null until onActivityCreated; every shown use throws an uninitialized-property error if it
     * is still null.
     */
    public FilterRuleDao dao;
    /**
     * onActivityCreated replaces this list with the rows from the DAO. The adapter is built from whatever list is
     * here when onViewCreated runs.
     */
    public List<Rule> rules = new ArrayList<>();
    public final ActivityResultLauncher<String> importLauncher;
    public final ActivityResultLauncher<String> exportLauncher;

    public UserRuleFragment() {
        // Both launchers are created in the constructor because androidx requires
        // registerForActivityResult to be called before the fragment is created.
        this.importLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new FilterMenuListener(this, 1));
        this.exportLauncher = registerForActivityResult(new ActivityResultContracts.CreateDocument(), new FilterMenuListener(this, 2));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Toolbar toolbar = (Toolbar)view.findViewById(R.id.base_toolbar);
        toolbar.setTitle(getString(R.string.setting_title_user_rule));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new ActionClickListener(this));
        Menu menu = toolbar.getMenu();
        // Group 0, id 0, is the add action shown as an icon (2 is SHOW_AS_ACTION_ALWAYS); the
        // other items sit in group 1 with ids 2 to 5 and an order equal to the id.
        menu.add(0, 0, 0, this.getString(R.string.action_menu_add)).setIcon(R.drawable.ic_tabs_add).setShowAsAction(2);
        menu.add(1, 2, 2, getString(R.string.action_menu_import));
        menu.add(1, 3, 3, getString(R.string.action_menu_export));
        menu.add(1, 4, 4, getString(R.string.action_menu_enable_all));
        menu.add(1, 5, 5, getString(R.string.action_menu_disable_all));
        // The display-type submenu holds ids 7 to 9, for all rules, whitelist and element rules.
        SubMenu subMenu = menu.addSubMenu(1, 6, 6, getString(R.string.action_menu_display_type));
        Intrinsics.checkNotNullExpressionValue(subMenu, "addSubMenu(Menu.FIRST, 6\u2026ction_menu_display_type))");
        subMenu.add(0, 7, 7, getString(R.string.action_menu_all));
        subMenu.add(0, 8, 8, getString(R.string.action_whitelist));
        subMenu.add(0, 9, 9, getString(R.string.action_menu_element_rule));
        // A single FilterMenuListener in mode 0 handles the toolbar items by id.
        toolbar.setOnMenuItemClickListener(new FilterMenuListener(this, 0));
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        // Called by the adapter with a Rule, it writes the rule's state through the DAO's
        // updateState; the DAO is read at call time, so a call before onActivityCreated throws.
        class ItemClickHandler extends Lambda<Unit> implements Function1<Rule, Unit> {
            ItemClickHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Rule rule) {
                Rule rule2 = rule;
                Intrinsics.checkNotNullParameter(rule2, "it");
                FilterRuleDao dao = UserRuleFragment.this.dao;
                if (dao != null) {
                    ((FilterRuleDaoImpl)dao).updateState(rule2);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dao");
                    throw null;
                }
            }
        }
        this.adapter = new RuleListAdapter(this.rules);
        RuleListAdapter adapter = this.adapter;
        if (adapter != null) {
            // Both callbacks are attached before the adapter is set on the RecyclerView at the
            // end.
            adapter.menuClickListener = new ItemClickHandler();
            adapter = this.adapter;
            if (adapter != null) {
                // Receives the clicked view and position and shows a popup anchored to the view,
                // with copy, edit, delete and clear as ids 0 to 3, all handled by
                // ItemMenuClickListener with that position.
                class MenuHandler extends Lambda<Unit> implements Function2<View, Integer, Unit> {
                    MenuHandler() {
                        super(2);
                    }

                    @Override
                    public Unit invoke(View view, Integer n) {
                        View view2 = view;
                        // Unboxing the position throws if the adapter passes null.
                        int n2 = n;
                        Intrinsics.checkNotNullParameter(view2, "v");
                        PopupMenu popupMenu = new PopupMenu(view2.getContext(), view2);
                        popupMenu.getMenu().add(0, 0, 0, UserRuleFragment.this.getString(R.string.action_menu_copy));
                        popupMenu.getMenu().add(0, 1, 0, UserRuleFragment.this.getString(R.string.action_menu_edit));
                        popupMenu.getMenu().add(0, 2, 0, UserRuleFragment.this.getString(R.string.action_menu_delete));
                        popupMenu.getMenu().add(0, 3, 0, UserRuleFragment.this.getString(R.string.action_menu_clear));
                        popupMenu.setOnMenuItemClickListener(new ItemMenuClickListener(UserRuleFragment.this, n2));
                        popupMenu.show();
                        return Unit.INSTANCE;
                    }
                }
                adapter.itemClickListener = new MenuHandler();
                adapter = this.adapter;
                if (adapter != null) {
                    recyclerView.setAdapter(adapter);
                    return;
                }
            }
        }
        // Reached only when one of the adapter checks above finds null.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * n is an index into rules, or -1 for a new rule with an empty field; for example 2 prefills
     * the field with rules.get(2).url, and an index outside the list throws.
     */
    public final void showEditDialog(int n) {
        View view = View.inflate(this.requireContext(), R.layout.dialog_edit, null);
        TextInputEditText textInputEditText = (TextInputEditText)view.findViewById(R.id.dialog_edit_input);
        if (n != -1) {
            textInputEditText.setText(rules.get(n).url);
        }
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this.requireContext());
        materialAlertDialogBuilder.setTitle(this.getString(R.string.dialog_title_custom_rule));
        materialAlertDialogBuilder.setView(view);
        // OK passes the field, this fragment and n to ItemActionClickListener; Cancel has no
        // listener and only closes the dialog.
        materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, new ItemActionClickListener(textInputEditText, this, n));
        materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null).create().show();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.setHasOptionsMenu(true);
        AppDatabase instance = AppDatabase.instance;
        FilterRuleDao ruleDao = AppDatabase.getDatabase().filterRuleDao();
        this.dao = ruleDao;
        if (ruleDao != null) {
            // Rules are loaded here, after onViewCreated built the adapter on this list, so the
            // list is refilled in place.
            this.rules.clear(); this.rules.addAll(((FilterRuleDaoImpl)ruleDao).getAll());
            // The adapter is told to redraw only if onViewCreated has already built it.
            if (this.adapter != null) { this.adapter.notifyDataSetChanged(); }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dao");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The layout is inflated without attaching to the container, since the fragment manager
        // adds the returned view; the result of attachSwipeBack is what gets returned.
        return this.attachSwipeBack(layoutInflater.inflate(R.layout.base_recyclerview, viewGroup, false));
    }
}
