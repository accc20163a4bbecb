/*
 * Lists either user agents or search engines from the database, depending on the "isUserAgent"
 * argument, and lets the user pick, add, edit or delete entries. onCreate loads the entries
 * through the DAO and builds the adapter, so it must run before onViewCreated, which attaches that
 * adapter and wires the toolbar and row taps. A row tap selects the row and saves the choice,
 * while the adapter's onItemClick opens an edit/delete popup handled by ItemMenuClickListener.
 * showEditDialog builds the add/edit form, and its OK button is handled by DialogConfirmListener.
 * The dao, entries, adapter and mode flag are public, and this fragment is passed to each of those
 * listener classes.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.widget.swipe.BaseSwipeFragment;
import app.adapter.SingleChoiceAdapter;
import app.dao.UserAgentDao;
import app.home.DialogConfirmListener;
import app.home.MenuClickListener;
import app.model.EngineEntry;
import app.settings.ActionClickListener;
import kotlin.text.StringsKt;
import app.util2.SettingsPrefs;
import app.util3.ToolbarViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户代理、搜索引擎管理界面
 */
public final class AgentEngineListFragment extends BaseSwipeFragment {

    /**
     * Used both to add the toolbar item and to find it again by id. The popup's edit item also
     * uses id 0, but it lives in a separate menu.
     */
    public static final int ADD_MENU_ID = 0;

    /**
     * Set in onCreate and used by the row tap handler to save the selection.
     */
    public UserAgentDao dao;
    public SingleChoiceAdapter adapter;
    /**
     * Starts empty and is replaced in onCreate by the DAO result, which is the same list passed to
     * the adapter. showEditDialog reads titles and urls from it by position.
     */
    public List<EngineEntry> entries = new ArrayList<>();

    /**
     * Overwritten in onCreate from the fragment arguments, so the default only matters before
     * then.
     */
    public boolean params_isUserAgent = true; //true=用户代理；false=搜索引擎

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // requireArguments throws if no bundle was supplied. A missing key reads as false, which
        // means search-engine mode.
        params_isUserAgent = requireArguments().getBoolean("isUserAgent"); //true = user agent; false = search engine

        dao = AppDatabase.getDatabase().userAgentDao();
        entries = dao.getAll(params_isUserAgent);
        adapter = new SingleChoiceAdapter(requireContext(), entries);
        // The highlighted row comes from dao.count for the current kind. The same value is used to
        // scroll the list at the end of onViewCreated.
        adapter.selectedPosition = dao.count(params_isUserAgent);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is wrapped by the base class so the page can be swiped away.
        return attachSwipeBack(inflater.inflate(R.layout.base_recyclerview, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.base_toolbar);
        toolbar.setTitle(getString(params_isUserAgent ? R.string.setting_title_user_agent : R.string.setting_title_search_engine));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new ActionClickListener(this));
        // The add item shows as a toolbar icon only when there is room; otherwise it goes into the
        // overflow menu.
        toolbar.getMenu().add(0, ADD_MENU_ID, 0, getString(R.string.action_menu_add)).setIcon(R.drawable.ic_tabs_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        toolbar.getMenu().findItem(ADD_MENU_ID).setOnMenuItemClickListener(new MenuClickListener(this));

        RecyclerView recyclerView = view.findViewById(R.id.base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // A tap always selects and saves the row, then leaves the page only if the row was already
        // selected. Example: with row 2 selected, tapping row 3 gives lastSelected 2 and position
        // 3, so the handler returns early; tapping row 3 again gives 3 and 3, so the back stack is
        // popped.
        ToolbarViewUtils.INSTANCE.setItemClickListener(recyclerView, new Function2<RecyclerView.ViewHolder, Integer, Unit>() {
            @Override
            public Unit invoke(RecyclerView.ViewHolder holder, Integer position) {
                int lastSelected = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                // The selection is saved and the change flag is set even when the tapped row was
                // already selected.
                dao.setSelectedIndex(params_isUserAgent, position); //保存选中项
                SettingsPrefs.setSpChange(true); //更改UserAgent或SearchEngine后，标记当前已更改

                if (adapter.selectedPosition != lastSelected) return Unit.INSTANCE;

                //再次点击当前选中项时返回上一页
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    // Popping the back stack returns to the previous screen.
                    if (fm != null) fm.popBackStack();
                }

                return Unit.INSTANCE;
            }
        });
        // A separate adapter callback, anchored on the view it reports, opens a menu with item id
        // 0 for edit and id 1 for delete. ItemMenuClickListener receives the row position along
        // with the chosen id.
        adapter.onItemClick = new Function2<View, Integer, Unit>() {
            @Override
            public Unit invoke(View v, Integer position) {
                PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                // In user-agent mode row 0 cannot be edited; every search-engine row can be.
                popupMenu.getMenu().add(0, 0, 0, getString(R.string.action_menu_edit)).setEnabled(!params_isUserAgent || position != 0);
                // Delete is disabled for the selected row, and also for row 0 in user-agent mode.
                // Example: in user-agent mode with row 2 selected, rows 0 and 2 are disabled and
                // row 1 is enabled.
                popupMenu.getMenu().add(0, 1, 0, getString(R.string.action_menu_delete)).setEnabled(position != adapter.selectedPosition && (!params_isUserAgent || position != 0));
                popupMenu.setOnMenuItemClickListener(new ItemMenuClickListener(AgentEngineListFragment.this, position));
                popupMenu.show();
                return Unit.INSTANCE;
            }
        };
        recyclerView.scrollToPosition(adapter.selectedPosition);
    }

    /**
     * When isEdit is true, position must be a valid index into entries, because both fields are
     * prefilled from it. When adding, position is only forwarded to DialogConfirmListener.
     */
    public final void showEditDialog(boolean isEdit, int position) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        View view = View.inflate(requireContext(), R.layout.dialog_2lines_inputbox, null);
        TextInputLayout inputLayout1 = view.findViewById(R.id.dialog_lines1_inputBox_layout);
        TextInputLayout inputLayout2 = view.findViewById(R.id.dialog_lines2_inputBox_layout);
        TextInputEditText inputEt1 = view.findViewById(R.id.dialog_lines1_inputBox);
        TextInputEditText inputEt2 = view.findViewById(R.id.dialog_lines2_inputBox);
        inputLayout1.setHint(getString(R.string.action_title));
        inputLayout2.setHint(getString(params_isUserAgent ? R.string.action_content : R.string.action_search_engine_hint));
        builder.setNegativeButton(android.R.string.cancel, null);
        // The OK button gets a null listener here and is rebound after show(). This bypasses the
        // builder's dismiss-on-click, and the dialog itself is handed to DialogConfirmListener.
        builder.setPositiveButton(android.R.string.ok, null);
        if (isEdit) {
            builder.setTitle(getString(R.string.action_menu_edit));
            inputEt1.setText(entries.get(position).title);
            inputEt2.setText(entries.get(position).url);
        } else {
            builder.setTitle(getString(R.string.action_menu_add));
        }
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // getButton returns the button only after show(), so this call must come before the rebind
        // below.
        dialog.show();

        final Button confirmBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        confirmBtn.setOnClickListener(new DialogConfirmListener(inputEt1, inputEt2, inputLayout2, this, isEdit, position, dialog));

        // Only the second field is watched. Because checks run only after that field changes, OK
        // starts enabled even for an empty add dialog.
        inputEt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // User-agent content is never checked, so OK stays enabled in that mode.
                if (!params_isUserAgent) {  //用于按钮状态判断，针对搜索引擎部分
                    if (!StringsKt.contains(s.toString(), "%s", false)) { //无“%s”，禁用按钮
                        inputLayout2.setError(getString(R.string.action_search_engine_prompt));
                        confirmBtn.setEnabled(false);
                    } else {
                        inputLayout2.setError(null);
                        confirmBtn.setEnabled(true);
                    }
                }
            }
        });
    }
}
