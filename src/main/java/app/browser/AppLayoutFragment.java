/*
 * Builds a three-page settings screen where the user reorders two rows of action bar buttons, the
 * main menu and the context menu by dragging, and toggles menu items on or off. Each page fragment
 * loads its list from AppLayoutSettings when it is constructed and keeps that one list object for
 * its lifetime. Its adapter, its ItemTouchHelper callback and its reset method all read and change
 * that same list in place. During a drag, onMove reorders the list live. When the drag ends,
 * clearView rebinds the rows, writes the list as JSON text to SettingsPrefs and points the
 * matching AppLayoutSettings field at the list. The host fragment builds or restores the three
 * pages, shows them in a ViewPager2 with tabs, and adds toolbar reset entries that receive the
 * same page instances the pager shows.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.widget.VDHLayout;
import aa.youhou.widget.swipe.BaseSwipeFragment;
import aa.youhou.widget.swipe.SwipeBackLayout;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.DragTouchListener;
import app.adapter.MenuItemAdapter;
import app.files.MenuCustomItem;
import app.listeners.ClickDispatcher;
import app.settings.ActionClickListener;
import app.ui.click.DialogClickHandler;
import app.util2.AppLayoutSettings;
import app.util2.SettingsPrefs;
import app.util3.ToolbarViewUtils;
import app.util3.UiUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The nested page fragments are public static classes with no-argument constructors, so the
 * fragment manager can recreate them after the process or configuration changes.
 */
public final class AppLayoutFragment extends BaseSwipeFragment {

    /**
     * Page with two single-row icon grids, one per button row, plus two drag containers and two
     * radio buttons. The grids, their drag callbacks and resetToDefaults all work on
     * actionbarOrder and overflowOrder.
     */
    public static final class ActionbarSortFragment extends Fragment {

        public static final int INITIAL_INDEX = 0;
        public static final int INITIAL_SORT_INDEX = 0;

        /**
         * Button ids in display order for the first row, for example [0,1,2,3,4]. The adapter maps
         * each id to an icon, and SortActionbarCallbackDefinition reorders and saves the list. The
         * field is final, so resets refill the list in place rather than replacing it.
         */
        public final List<Integer> actionbarOrder;
        /**
         * Button ids in display order for the second row. overflowAdapter,
         * SortOverflowCallbackDefinition and resetToDefaults share this list in the same way.
         */
        public final List<Integer> overflowOrder;

        /**
         * Null until onCreateView runs. resetToDefaults and the drag callback check for null
         * before notifying it.
         */
        public RecyclerView.Adapter<?> actionbarAdapter;

        public RecyclerView.Adapter<?> overflowAdapter;

        /**
         * Both orders are read at construction, so a page recreated by the pager starts from the
         * saved layout. checkNotNull throws NullPointerException if AppLayoutSettings returns
         * null.
         */
        public ActionbarSortFragment() {
            List layout1 = AppLayoutSettings.getActionBarLayout1();
            Intrinsics.checkNotNull(layout1);
            this.actionbarOrder = layout1;
            List layout2 = AppLayoutSettings.getActionBarLayout2();
            Intrinsics.checkNotNull(layout2);
            this.overflowOrder = layout2;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            // Inflated with attachToRoot false because the fragment returns this view and the
            // framework attaches it.
            View view = inflater.inflate(R.layout.fragment_actionbar_sort, container, false);
            ((Button) view.findViewById(R.id.fragment_sort_button)).setOnClickListener(new ActionClickListener(this));
            // Each drag container gets a DragStateListener tagged 0 or 1, so one listener class
            // serves both containers and can tell them apart.
            VDHLayout recycler1 = (VDHLayout) view.findViewById(R.id.fragment_sort_recycler_drag1);
            recycler1.setOnChangedListener(new DragStateListener(this, 0));
            VDHLayout recycler2 = (VDHLayout) view.findViewById(R.id.fragment_sort_recycler_drag2);
            recycler2.setOnChangedListener(new DragStateListener(this, 1));
            RecyclerView styleRecycler1 = (RecyclerView) view.findViewById(R.id.fragment_sort_recycler_style1);
            RecyclerView styleRecycler2 = (RecyclerView) view.findViewById(R.id.fragment_sort_recycler_style2);
            RadioButton check1 = (RadioButton) view.findViewById(R.id.fragment_sort_check1);
            RadioButton check2 = (RadioButton) view.findViewById(R.id.fragment_sort_check2);
            // The two listeners take the same objects in a different argument order. Keep both
            // constructions in step with ThemeToggleListener's parameter list when changing it.
            check1.setOnCheckedChangeListener(new ThemeToggleListener(check2, check1, this, recycler1, recycler2));
            check2.setOnCheckedChangeListener(new ThemeToggleListener(check1, recycler1, check2, this, recycler2));
            // The span count equals the number of buttons, so every button fits in one row: five
            // ids give five columns. The count is fixed here and does not follow later changes to
            // the list's size.
            styleRecycler1.setLayoutManager(new GridLayoutManager(requireContext(), this.actionbarOrder.size()));
            // Index -1 appends the decoration after any existing ones.
            styleRecycler1.addItemDecoration(new ActionbarSpacingDecoration(), -1);
            // Draws actionbarOrder as icon cells. Position i shows the icon for the id stored at
            // index i, so reordering the list reorders the icons.
            this.actionbarAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                @Override
                public int getItemCount() {
                    return ActionbarSortFragment.this.actionbarOrder.size();
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
                    Intrinsics.checkNotNullParameter(holder, "holder");
                    ImageView view = (ImageView) holder.itemView;
                    // Ids 0 to 4 each pick a drawable. Any other id sets no image on the view.
                    switch (((Number) ActionbarSortFragment.this.actionbarOrder.get(pos)).intValue()) {
                        case 0:
                            view.setImageResource(R.drawable.ic_bottom_left);
                            break;
                        case 1:
                            view.setImageResource(R.drawable.ic_bottom_right);
                            break;
                        case 2:
                            view.setImageResource(R.drawable.ic_bottom_home);
                            break;
                        case 3:
                            view.setImageResource(R.drawable.ic_bottom_tab2);
                            break;
                        case 4:
                            view.setImageResource(R.drawable.ic_bottom_menu);
                            break;
                    }
                    // The listener captures pos and row tag 0 at bind time. After a drag, that pos
                    // stays old until clearView calls notifyDataSetChanged and the cell is
                    // rebound.
                    view.setOnClickListener(new NavButtonClickListener(ActionbarSortFragment.this, pos, 0));
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    ImageView imageview = new ImageView(ActionbarSortFragment.this.requireContext());
                    // CENTER draws the icon at its own size in the middle of the cell, without
                    // scaling it.
                    imageview.setScaleType(ImageView.ScaleType.CENTER);
                    return new ActionbarViewHolder(imageview);
                }
            };
            // The callback allows left and right dragging only, which suits a grid of one row.
            ItemTouchHelper touchHelper1 = new ItemTouchHelper(new SortActionbarCallbackDefinition(this));
            styleRecycler1.setAdapter(this.actionbarAdapter);
            touchHelper1.attachToRecyclerView(styleRecycler1);
            // The second row gets the same one-row layout, with as many columns as there are ids
            // in overflowOrder.
            styleRecycler2.setLayoutManager(new GridLayoutManager(requireContext(), this.overflowOrder.size()));
            styleRecycler2.addItemDecoration(new OverflowSpacingDecoration(), -1);
            this.overflowAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                @Override
                public int getItemCount() {
                    return ActionbarSortFragment.this.overflowOrder.size();
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
                    Intrinsics.checkNotNullParameter(holder, "holder");
                    ImageView view = (ImageView) holder.itemView;
                    // Ids map to the second row's own drawables, though ids 3 and 4 reuse the same
                    // icons as the first row. Any other id sets no image.
                    switch (((Number) ActionbarSortFragment.this.overflowOrder.get(pos)).intValue()) {
                        case 0:
                            view.setImageResource(R.drawable.ic_toolbar_star_outline);
                            break;
                        case 1:
                            view.setImageResource(R.drawable.inputbox_shape);
                            break;
                        case 2:
                            view.setImageResource(R.drawable.ic_toolbar_reload);
                            break;
                        case 3:
                            view.setImageResource(R.drawable.ic_bottom_tab2);
                            break;
                        case 4:
                            view.setImageResource(R.drawable.ic_bottom_menu);
                            break;
                    }
                    // Row tag 1 tells the shared listener class that the click came from the
                    // second row.
                    view.setOnClickListener(new NavButtonClickListener(ActionbarSortFragment.this, pos, 1));
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    ImageView imageview = new ImageView(ActionbarSortFragment.this.requireContext());
                    imageview.setScaleType(ImageView.ScaleType.CENTER);
                    return new OverflowViewHolder(imageview);
                }
            };
            // Same setup as the first row, but the callback reads and saves overflowOrder.
            ItemTouchHelper touchHelper2 = new ItemTouchHelper(new SortOverflowCallbackDefinition(this));
            styleRecycler2.setAdapter(this.overflowAdapter);
            touchHelper2.attachToRecyclerView(styleRecycler2);
            return view;
        }

        /**
         * Opens a single-choice dialog for one gesture setting. type selects the preference key
         * with its default index, and the title. For example, "tab" reads sp_gesture_tab with
         * default 7, so entry 7 of setting_entries_gesture is checked when nothing is saved. Any
         * other type checks entry 0 and leaves the title null.
         */
        public final void showGestureDialog(String type) {
            int selectedIndex;
            // A switch on a String matches with equals, and a null type throws
            // NullPointerException here.
            switch (type) {
                case "drag_right":
                    // The key is resolved through SettingsPrefs.context, while titles below use
                    // this fragment's getString. Both must point at the same string resources for
                    // reads and resets to line up.
                    selectedIndex = SettingsPrefs.INSTANCE.getPrefs().getInt(SettingsPrefs.context.getString(R.string.sp_gesture_drag_right), 6);
                    break;
                case "drag_left":
                    selectedIndex = SettingsPrefs.INSTANCE.getPrefs().getInt(SettingsPrefs.context.getString(R.string.sp_gesture_drag_left), 5);
                    break;
                case "tab":
                    selectedIndex = SettingsPrefs.INSTANCE.getPrefs().getInt(SettingsPrefs.context.getString(R.string.sp_gesture_tab), 7);
                    break;
                case "home":
                    selectedIndex = SettingsPrefs.INSTANCE.getPrefs().getInt(SettingsPrefs.context.getString(R.string.sp_gesture_home), 14);
                    break;
                case "left":
                    selectedIndex = SettingsPrefs.INSTANCE.getPrefs().getInt(SettingsPrefs.context.getString(R.string.sp_gesture_back), 12);
                    break;
                case "menu":
                    selectedIndex = SettingsPrefs.INSTANCE.getPrefs().getInt(SettingsPrefs.context.getString(R.string.sp_gesture_menu), 16);
                    break;
                case "right":
                    selectedIndex = SettingsPrefs.INSTANCE.getPrefs().getInt(SettingsPrefs.context.getString(R.string.sp_gesture_forward), 13);
                    break;
                default:
                    selectedIndex = 0;
                    break;
            }
            String title;
            // The titles follow the same type cases as the keys above. A new gesture type must be
            // added to both switches.
            switch (type) {
                case "drag_right":
                    title = getString(R.string.setting_title_gesture_drag_right);
                    break;
                case "drag_left":
                    title = getString(R.string.setting_title_gesture_drag_left);
                    break;
                case "tab":
                    title = getString(R.string.setting_title_gesture_tab);
                    break;
                case "home":
                    title = getString(R.string.setting_title_gesture_home);
                    break;
                case "left":
                    title = getString(R.string.setting_title_gesture_back);
                    break;
                case "menu":
                    title = getString(R.string.setting_title_gesture_menu);
                    break;
                case "right":
                    title = getString(R.string.setting_title_gesture_forward);
                    break;
                default:
                    title = null;
                    break;
            }
            // The cancel button has a null listener, so it only dismisses the dialog. There is no
            // confirm button, so any effect of picking an entry comes from DialogClickHandler,
            // which is built with the same type.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext()).setTitle((CharSequence) title).setNegativeButton(android.R.string.cancel, null);
            DialogClickHandler handler = new DialogClickHandler(type);
            builder.setSingleChoiceItems(R.array.setting_entries_gesture, selectedIndex, handler);
            AlertDialog gestures = builder.create();
            gestures.show();
            // Scrolls the list so the checked row is in view, which matters when the stored index
            // lies beyond the first visible rows.
            gestures.getListView().setSelection(selectedIndex);
        }

        /**
         * Restores the defaults for the seven gesture keys and both button rows. Removing a key
         * makes showGestureDialog fall back to its default index. Each row is reset in
         * AppLayoutSettings, then copied back into this page's final list, so the adapters and
         * drag callbacks holding that list see the new order.
         */
        public final void resetToDefaults() {
            // Each apply updates the in-memory preferences at once and writes them to disk in the
            // background, so a dialog opened right after sees the removal.
            SettingsPrefs.INSTANCE.getPrefs().edit().remove(getString(R.string.sp_gesture_back)).apply();
            SettingsPrefs.INSTANCE.getPrefs().edit().remove(getString(R.string.sp_gesture_forward)).apply();
            SettingsPrefs.INSTANCE.getPrefs().edit().remove(getString(R.string.sp_gesture_home)).apply();
            SettingsPrefs.INSTANCE.getPrefs().edit().remove(getString(R.string.sp_gesture_tab)).apply();
            SettingsPrefs.INSTANCE.getPrefs().edit().remove(getString(R.string.sp_gesture_menu)).apply();
            SettingsPrefs.INSTANCE.getPrefs().edit().remove(getString(R.string.sp_gesture_drag_left)).apply();
            SettingsPrefs.INSTANCE.getPrefs().edit().remove(getString(R.string.sp_gesture_drag_right)).apply();
            // Passing null resets the stored first-row layout. The getter is then read again and
            // its contents copied into actionbarOrder.
            AppLayoutSettings.resetActionBarLayout1((List) null);
            // Clearing first makes the list hold only the fresh entries, instead of the old ones
            // followed by the new ones.
            this.actionbarOrder.clear();
            List list = this.actionbarOrder;
            List layout1 = AppLayoutSettings.getActionBarLayout1();
            Intrinsics.checkNotNull(layout1);
            list.addAll(layout1);
            RecyclerView.Adapter<?> adapter = this.actionbarAdapter;
            // The adapter is null if this page's view was never created. The list is still
            // refreshed for when it is.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The second row goes through the same reset, clear, refill and notify sequence.
            AppLayoutSettings.resetActionBarLayout2((List) null);
            this.overflowOrder.clear();
            List list2 = this.overflowOrder;
            List layout2 = AppLayoutSettings.getActionBarLayout2();
            Intrinsics.checkNotNull(layout2);
            list2.addAll(layout2);
            RecyclerView.Adapter<?> adapter2 = this.overflowAdapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Page showing the context menu entries as a vertical list. Entries are dragged by their
     * handle and toggled by tapping. contextMenuItems is shared with the adapter, the drag
     * callback and resetToDefaults.
     */
    public static final class ContextMenuFragment extends Fragment {

        public final List<MenuCustomItem> contextMenuItems;

        public ContextMenuAdapter contextMenuAdapter;

        /**
         * Loads the saved context menu entries once. checkNotNull throws if AppLayoutSettings
         * returns null.
         */
        public ContextMenuFragment() {
            List appLayoutSettings = AppLayoutSettings.getContextMenuItems();
            Intrinsics.checkNotNull(appLayoutSettings);
            this.contextMenuItems = appLayoutSettings;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            // The page view is a RecyclerView built in code, with no layout file.
            RecyclerView recyclerView = new RecyclerView(requireContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            this.contextMenuAdapter = new ContextMenuAdapter(this.contextMenuItems);
            // The helper is created before the drag listener below because that listener keeps the
            // helper to start drags.
            ItemTouchHelper touchHelper = new ItemTouchHelper(new SortContextMenuCallbackDefinition(this));
            recyclerView.setAdapter(this.contextMenuAdapter);
            touchHelper.attachToRecyclerView(recyclerView);
            ContextMenuAdapter adapter = this.contextMenuAdapter;
            if (adapter != null) {
                // Long-press drag is turned off in the callback, so the adapter gets this function
                // instead. It starts a drag on whichever row holder is passed to it.
                adapter.dragStartListener = new ContextStartDragAction(touchHelper);
            }
            return recyclerView;
        }

        /**
         * Resets the stored context menu, then refills the existing list in place so the adapter,
         * which holds the same list object, shows the defaults after notifyDataSetChanged.
         */
        public final void resetToDefaults() {
            AppLayoutSettings.resetContextMenuItems((List) null);
            this.contextMenuItems.clear();
            List list = this.contextMenuItems;
            List appLayoutSettings = AppLayoutSettings.getContextMenuItems();
            Intrinsics.checkNotNull(appLayoutSettings);
            list.addAll(appLayoutSettings);
            ContextMenuAdapter adapter = this.contextMenuAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds MenuCustomItem entries to item_longmenu_sort rows. The constructor keeps the caller's
     * list object itself, so moves and toggles made through the fragment's list show up here.
     */
    public static final class ContextMenuAdapter extends RecyclerView.Adapter<ContextMenuAdapter.ItemViewHolder> {

        public final List<MenuCustomItem> items;

        /**
         * Set by ContextMenuFragment after construction and null before that.
         */
        public Function1<? super ItemViewHolder, Unit> dragStartListener;

        /**
         * Looks up the title, checkbox and drag handle once per holder.
         * checkNotNullExpressionValue throws NullPointerException if the inflated layout lacks any
         * of those ids.
         */
        public final class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public CheckBox checkBox;
            public ImageView dragHandle;

            public ItemViewHolder(View itemView) {
                super(itemView);
                View findViewById = itemView.findViewById(R.id.item_title);
                Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.item_title)");
                this.title = (TextView) findViewById;
                View findViewById2 = itemView.findViewById(R.id.item_checkbox);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.item_checkbox)");
                this.checkBox = (CheckBox) findViewById2;
                View findViewById3 = itemView.findViewById(R.id.item_drag);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.item_drag)");
                this.dragHandle = (ImageView) findViewById3;
            }
        }

        public ContextMenuAdapter(List<MenuCustomItem> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            this.items = list;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // Each bind installs a new DragTouchListener for this holder, replacing the one from
            // the holder's previous bind.
            holder.dragHandle.setOnTouchListener(new DragTouchListener(this, holder));
            // Ids 0 to 11 each map to a string resource. Any other id leaves the title empty.
            String title = "";
            switch (this.items.get(position).oid) {
                case 0:
                    title = holder.itemView.getContext().getString(R.string.new_tab_open);
                    break;
                case 1:
                    title = holder.itemView.getContext().getString(R.string.background_open);
                    break;
                case 2:
                    title = holder.itemView.getContext().getString(R.string.copy_link);
                    break;
                case 3:
                    title = holder.itemView.getContext().getString(R.string.copy_text);
                    break;
                case 4:
                    title = holder.itemView.getContext().getString(R.string.copy_image_url);
                    break;
                case 5:
                    title = holder.itemView.getContext().getString(R.string.open_image);
                    break;
                case 6:
                    title = holder.itemView.getContext().getString(R.string.image_search);
                    break;
                case 7:
                    title = holder.itemView.getContext().getString(R.string.download_link);
                    break;
                case 8:
                    title = holder.itemView.getContext().getString(R.string.share_link);
                    break;
                case 9:
                    title = holder.itemView.getContext().getString(R.string.qrcode_scan);
                    break;
                case 10:
                    title = holder.itemView.getContext().getString(R.string.free_copy);
                    break;
                case 11:
                    title = holder.itemView.getContext().getString(R.string.adguard);
                    break;
            }
            holder.title.setText(title);
            // The checkbox only reflects the item's enable flag. Tapping the row goes through
            // ClickDispatcher.
            holder.checkBox.setChecked(this.items.get(position).enable);
            // The listener captures position at bind time. The drag callback's clearView rebinds
            // every row so these positions match the list after a move.
            holder.itemView.setOnClickListener(new ClickDispatcher(holder, this, position));
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_longmenu_sort, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…menu_sort, parent, false)");
            return new ItemViewHolder(view);
        }
    }

    /**
     * Page with a five-column grid of main menu items. Items are dragged in any direction and
     * toggled by tapping; oid 13 cannot be toggled.
     */
    public static final class MainMenuFragment extends Fragment {

        public final List<MenuCustomItem> mainMenuItems;

        public MenuItemAdapter mainMenuAdapter;

        /**
         * Loads the saved main menu items once. checkNotNull throws if AppLayoutSettings returns
         * null.
         */
        public MainMenuFragment() {
            List appLayoutSettings = AppLayoutSettings.getMainMenuItems();
            Intrinsics.checkNotNull(appLayoutSettings);
            this.mainMenuItems = appLayoutSettings;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            RecyclerView recyclerView = new RecyclerView(requireContext());
            // Five columns, so for example 12 items fill rows of 5, 5 and 2.
            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 5));
            this.mainMenuAdapter = new MenuItemAdapter(this.mainMenuItems);
            this.mainMenuAdapter.allEnabled = true;
            ItemTouchHelper touchHelper = new ItemTouchHelper(new SortMainMenuCallbackDefinition(this));
            recyclerView.setAdapter(this.mainMenuAdapter);

            // Toggles a menu item on click and saves the new state.
            final class ItemToggleAction extends Lambda implements Function2 {
                /**
                 * super(2) gives the Kotlin Lambda base an arity of two: holder and position.
                 */
                ItemToggleAction() {
                    super(2);
                }

                @Override
                public Object invoke(Object holderObject, Object positionObject) {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) holderObject;
                    // The position arrives boxed as an Object and is unboxed through Number.
                    int position = ((Number) positionObject).intValue();
                    Intrinsics.checkNotNullParameter(holder, "holder");
                    // The item with oid 13 is locked: tapping it only shows a toast, and nothing
                    // is changed or saved.
                    if (MainMenuFragment.this.mainMenuItems.get(position).oid == 13) {
                        UiUtils.showToastText(MainMenuFragment.this.requireContext(), "此按钮不可禁用");
                    } else {
                        // Flips the flag on the shared item object, so the adapter sees the new
                        // state on rebind.
                        MainMenuFragment.this.mainMenuItems.get(position).enable = !MainMenuFragment.this.mainMenuItems.get(position).enable;
                        RecyclerView.Adapter<?> adapter = MainMenuFragment.this.mainMenuAdapter;
                        if (adapter != null) {
                            // Rebinds only the tapped cell rather than the whole grid.
                            adapter.notifyItemChanged(position);
                        }
                        List<MenuCustomItem> items = MainMenuFragment.this.mainMenuItems;
                        if (items == null) {
                            SettingsPrefs.INSTANCE.getPrefs().edit().remove("sp_app_layout_main_menu").apply();
                        } else {
                            // One JSONObject is reused. Its id and enabled values are overwritten
                            // for each item and its text appended with a newline, so the stored
                            // string has one JSON object per line in list order. Two items give
                            // two such lines. SortMainMenuCallbackDefinition.clearView writes the
                            // same format under the same key, so the two writers must change
                            // together.
                            try {
                                StringBuilder builder = new StringBuilder();
                                JSONObject object = new JSONObject();
                                for (MenuCustomItem item : items) {
                                    object.put("id", item.oid);
                                    object.put("enabled", item.enable);
                                    builder.append(object.toString());
                                    builder.append('\n');
                                }
                                SettingsPrefs.INSTANCE.getPrefs().edit().putString("sp_app_layout_main_menu", builder.toString()).apply();
                            } catch (JSONException e) {
                                // Function2.invoke declares no checked exceptions, so
                                // JSONException is rethrown unchecked instead.
                                throw sneakyThrow(e);
                            }
                        }
                        // Points AppLayoutSettings.mainMenuItems at this same list object, so the
                        // field and the page share one list after a toggle.
                        AppLayoutSettings.mainMenuItems = items;
                    }
                    return Unit.INSTANCE;
                }
            }
            // The tap handler is attached to the RecyclerView through ToolbarViewUtils, not in the
            // adapter's bind, and it receives the holder and position.
            ToolbarViewUtils.INSTANCE.setItemClickListener(recyclerView, new ItemToggleAction());
            touchHelper.attachToRecyclerView(recyclerView);
            return recyclerView;
        }

        /**
         * Resets the stored main menu, then refills the existing final list so mainMenuAdapter and
         * the drag callback keep working on the same object.
         */
        public final void resetToDefaults() {
            AppLayoutSettings.resetMainMenuItems((List) null);
            this.mainMenuItems.clear();
            List list = this.mainMenuItems;
            List appLayoutSettings = AppLayoutSettings.getMainMenuItems();
            Intrinsics.checkNotNull(appLayoutSettings);
            list.addAll(appLayoutSettings);
            RecyclerView.Adapter<?> adapter = this.mainMenuAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Drag callback for the first button row. It swaps list entries while a cell is dragged, then
     * rebinds and saves the order when the drag ends.
     */
    private static final class SortActionbarCallbackDefinition extends ItemTouchHelper.SimpleCallback {
        private final ActionbarSortFragment fragment;

        SortActionbarCallbackDefinition(ActionbarSortFragment fragment) {
            // Drag flags 12 are LEFT (4) plus RIGHT (8). Swipe flags 0 turn swiping off.
            super(12, 0);
            this.fragment = fragment;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            Intrinsics.checkNotNullParameter(target, "target");
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Swaps only the two entries. For example, [0,1,2,3,4] with cell 1 dropped on cell 2
            // becomes [0,2,1,3,4].
            Collections.swap(this.fragment.actionbarOrder, fromPosition, toPosition);
            RecyclerView.Adapter<?> adapter = this.fragment.actionbarAdapter;
            if (adapter != null) {
                adapter.notifyItemMoved(fromPosition, toPosition);
            }
            // Returning true tells ItemTouchHelper the move happened, so it calls onMoved and
            // carries on from the new position.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Empty because the swipe flags are 0, so no swipe reaches it.
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            // Runs when the drag ends. Rebinding every cell refreshes the positions captured by
            // their click listeners. The order is then saved under sp_app_layout_actionbar_1 as a
            // JSON array such as [2,0,1,3,4], and AppLayoutSettings.actionBarLayout1 is pointed at
            // this list.
            super.clearView(recyclerView, viewHolder);
            RecyclerView.Adapter<?> adapter = this.fragment.actionbarAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            List<Integer> layout1 = this.fragment.actionbarOrder;
            if (layout1 == null) {
                SettingsPrefs.INSTANCE.getPrefs().edit().remove("sp_app_layout_actionbar_1").apply();
            } else {
                JSONArray array = new JSONArray();
                Iterator<Integer> iterator = layout1.iterator();
                while (iterator.hasNext()) {
                    array.put(((Number) iterator.next()).intValue());
                }
                SettingsPrefs.INSTANCE.getPrefs().edit().putString("sp_app_layout_actionbar_1", array.toString()).apply();
            }
            AppLayoutSettings.actionBarLayout1 = layout1;
        }
    }

    /**
     * Same as SortActionbarCallbackDefinition, but for overflowOrder: left and right drag,
     * pairwise swaps, and saving under sp_app_layout_actionbar_2 into actionBarLayout2.
     */
    private static final class SortOverflowCallbackDefinition extends ItemTouchHelper.SimpleCallback {
        private final ActionbarSortFragment fragment;

        SortOverflowCallbackDefinition(ActionbarSortFragment fragment) {
            super(12, 0);
            this.fragment = fragment;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            Intrinsics.checkNotNullParameter(target, "target");
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Swaps two entries, so [0,1,2,3,4] with cell 3 dropped on cell 4 becomes [0,1,2,4,3].
            Collections.swap(this.fragment.overflowOrder, fromPosition, toPosition);
            RecyclerView.Adapter<?> adapter = this.fragment.overflowAdapter;
            if (adapter != null) {
                adapter.notifyItemMoved(fromPosition, toPosition);
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            // Rebinds the second row so its click listeners get current positions, then saves the
            // order as a JSON array of ints.
            super.clearView(recyclerView, viewHolder);
            RecyclerView.Adapter<?> adapter = this.fragment.overflowAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            List<Integer> layout2 = this.fragment.overflowOrder;
            if (layout2 == null) {
                SettingsPrefs.INSTANCE.getPrefs().edit().remove("sp_app_layout_actionbar_2").apply();
            } else {
                JSONArray array = new JSONArray();
                Iterator<Integer> iterator = layout2.iterator();
                while (iterator.hasNext()) {
                    array.put(((Number) iterator.next()).intValue());
                }
                SettingsPrefs.INSTANCE.getPrefs().edit().putString("sp_app_layout_actionbar_2", array.toString()).apply();
            }
            AppLayoutSettings.actionBarLayout2 = layout2;
        }
    }

    /**
     * Drag callback for the main menu grid. A move shifts the items in between by one place
     * instead of exchanging only two, so their relative order is kept.
     */
    private static final class SortMainMenuCallbackDefinition extends ItemTouchHelper.SimpleCallback {
        private final MainMenuFragment fragment;

        SortMainMenuCallbackDefinition(MainMenuFragment fragment) {
            // Drag flags 15 are UP, DOWN, LEFT and RIGHT, so a cell can move to any neighbour in
            // the grid. Swipe flags 0 turn swiping off.
            super(15, 0);
            this.fragment = fragment;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            Intrinsics.checkNotNullParameter(target, "target");
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Moving forward bubbles the item along with adjacent swaps. From 1 to 4 it swaps
            // (1,2), (2,3) and (3,4), so the item ends at 4 and items 2 to 4 each move back one
            // place.
            if (fromPosition < toPosition) {
                for (int index = fromPosition; index < toPosition; index++) {
                    Collections.swap(this.fragment.mainMenuItems, index, index + 1);
                }
            } else {
                // Moving backward bubbles it the other way. From 4 to 1 the loop swaps (4,3),
                // (3,2) and (2,1), stopping when index3 reaches toPosition + 1. When both
                // positions are equal, no swap runs.
                int index2 = toPosition + 1;
                if (index2 <= fromPosition) {
                    int index3 = fromPosition;
                    while (true) {
                        int index4 = index3 - 1;
                        Collections.swap(this.fragment.mainMenuItems, index3, index4);
                        if (index3 == index2) {
                            break;
                        }
                        index3 = index4;
                    }
                }
            }
            RecyclerView.Adapter<?> adapter = this.fragment.mainMenuAdapter;
            if (adapter != null) {
                adapter.notifyItemMoved(fromPosition, toPosition);
            }
            // Returning false means ItemTouchHelper does not call onMoved. The list and adapter
            // have already been updated above.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            // Rebinds the grid, then saves the items one JSON object per line under
            // sp_app_layout_main_menu, in the format ItemToggleAction also writes.
            super.clearView(recyclerView, viewHolder);
            RecyclerView.Adapter<?> adapter = this.fragment.mainMenuAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            List<MenuCustomItem> layout3 = this.fragment.mainMenuItems;
            if (layout3 == null) {
                SettingsPrefs.INSTANCE.getPrefs().edit().remove("sp_app_layout_main_menu").apply();
            } else {
                try {
                    JSONObject object = new JSONObject();
                    StringBuilder builder = new StringBuilder();
                    Iterator<MenuCustomItem> iterator = layout3.iterator();
                    while (iterator.hasNext()) {
                        MenuCustomItem it = iterator.next();
                        object.put("id", it.oid);
                        object.put("enabled", it.enable);
                        builder.append(object.toString());
                        builder.append('\n');
                    }
                    SettingsPrefs.INSTANCE.getPrefs().edit().putString("sp_app_layout_main_menu", builder.toString()).apply();
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            }
            AppLayoutSettings.mainMenuItems = layout3;
        }
    }

    /**
     * Drag callback for the context menu list. It moves vertically only, dims the row being
     * dragged, and saves the order when the drag ends.
     */
    private static final class SortContextMenuCallbackDefinition extends ItemTouchHelper.SimpleCallback {
        private final ContextMenuFragment fragment;

        SortContextMenuCallbackDefinition(ContextMenuFragment fragment) {
            // Drag flags 3 are UP (1) plus DOWN (2), which suits a single-column list.
            super(3, 0);
            this.fragment = fragment;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            Intrinsics.checkNotNullParameter(target, "target");
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // An adjacent swap: in a vertical list ItemTouchHelper reports the target row the
            // dragged row crosses, so [a,b,c] with row 0 over row 1 becomes [b,a,c].
            Collections.swap(this.fragment.contextMenuItems, fromPosition, toPosition);
            ContextMenuAdapter adapter = this.fragment.contextMenuAdapter;
            if (adapter != null) {
                adapter.notifyItemMoved(fromPosition, toPosition);
            }
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long press does not start a drag, so drags begin only when startDrag is called
            // through ContextStartDragAction.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            Intrinsics.checkNotNullParameter(c, "c");
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            // The row is drawn at half opacity while the finger holds it, and restored to full
            // opacity once it is released and settling.
            if (isCurrentlyActive) {
                viewHolder.itemView.setAlpha(0.5f);
            } else {
                viewHolder.itemView.setAlpha(1.0f);
            }
            // The super call applies the drag translation by dX and dY after the alpha is set.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            // Rebinds all rows so ClickDispatcher positions match, then saves the entries under
            // sp_app_layout_context_menu_1 as one JSON object per line, and shares the list with
            // AppLayoutSettings.
            super.clearView(recyclerView, viewHolder);
            ContextMenuAdapter adapter = this.fragment.contextMenuAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            List<MenuCustomItem> layout = this.fragment.contextMenuItems;
            if (layout == null) {
                SettingsPrefs.INSTANCE.getPrefs().edit().remove("sp_app_layout_context_menu_1").apply();
            } else {
                try {
                    JSONObject object = new JSONObject();
                    StringBuilder builder = new StringBuilder();
                    Iterator<MenuCustomItem> iterator = layout.iterator();
                    while (iterator.hasNext()) {
                        MenuCustomItem it = iterator.next();
                        object.put("id", it.oid);
                        object.put("enabled", it.enable);
                        builder.append(object.toString());
                        builder.append('\n');
                    }
                    SettingsPrefs.INSTANCE.getPrefs().edit().putString("sp_app_layout_context_menu_1", builder.toString()).apply();
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            }
            AppLayoutSettings.contextMenuItems = layout;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased at run time, so this cast does nothing and the original exception is
        // thrown unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(e), so the compiler sees that the branch ends.
        throw (T) thrown;
    }

    public static final int INITIAL_INDEX = 0;

    // Returns a page of the given type already held by the child fragment manager, or null.
    private <T extends Fragment> T findPage(Class<T> type) {
        // Searches only the fragments this fragment's child manager holds now, and returns the
        // first instance of the requested type.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        return null;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching, because the view is later added to swipeBackLayout by hand.
        View view = inflater.inflate(R.layout.fragment_applayout, container, false);
        Toolbar fv_toolbar = (Toolbar) view.findViewById(R.id.fv_toolbar);
        if (fv_toolbar != null) {
            fv_toolbar.setTitle(getString(R.string.setting_title_app_layout));
        }
        if (fv_toolbar != null) {
            fv_toolbar.setNavigationIcon((int) R.drawable.ic_arrow_back_black_24dp);
        }
        if (fv_toolbar != null) {
            // The navigation icon uses ActionClickListener with this host fragment, the same
            // listener class the sort page's button uses with itself.
            fv_toolbar.setNavigationOnClickListener(new ActionClickListener(this));
        }
        ViewPager2 viewPager2 = (ViewPager2) view.findViewById(R.id.fv_viewPager2);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.fv_tabLayout);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager2");
        ToolbarViewUtils.INSTANCE.quadrupleRecyclerCache(viewPager2);
        // Only a restored state can leave pages in the child manager, so the lookup is skipped on
        // a fresh start and new pages are made.
        ActionbarSortFragment actionbar = savedInstanceState == null ? null : findPage(ActionbarSortFragment.class);
        if (actionbar == null) {
            actionbar = new ActionbarSortFragment();
        }
        MainMenuFragment mainMenu = savedInstanceState == null ? null : findPage(MainMenuFragment.class);
        if (mainMenu == null) {
            mainMenu = new MainMenuFragment();
        }
        ContextMenuFragment contextMenu = savedInstanceState == null ? null : findPage(ContextMenuFragment.class);
        if (contextMenu == null) {
            contextMenu = new ContextMenuFragment();
        }
        // Pages restored by the pager are reused, and the others are built up front and returned
        // by createFragment, so the reset menu items act on the same instances the pager shows.
        List fragmentList = new ArrayList();
        fragmentList.add(actionbar);
        fragmentList.add(mainMenu);
        fragmentList.add(contextMenu);
        // FragmentStateAdapter built from a Fragment uses that fragment's child manager and
        // lifecycle, which is why findPage searches getChildFragmentManager.
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt page for position 0, 1 or 2, in the order action bar, main
                // menu, context menu. The tab titles use the same order.
                return (Fragment) fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        });
        // A limit of 3 keeps every page created and held while the pager is shown, so each page's
        // adapter exists when a reset runs.
        viewPager2.setOffscreenPageLimit(3);
        String[] tabTitles = {getString(R.string.app_layout_tab_actionbar), getString(R.string.app_layout_tab_main_menu), getString(R.string.app_layout_tab_context_menu)};
        // The mediator asks TabTitleBinder for each tab as it is created. The titles array is
        // ordered like fragmentList.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, new TabTitleBinder(tabTitles, 0));
        mediator.attach();
        // Both reset entries get the exact page instances the pager displays, so calling their
        // resetToDefaults updates the lists on screen. This entry also gets the pager.
        fv_toolbar.getMenu().add(getString(R.string.action_menu_reset)).setOnMenuItemClickListener(new PagerMenuItemListener(viewPager2, actionbar, mainMenu, contextMenu, this));
        // The second entry gets the three pages and this fragment, but not the pager.
        fv_toolbar.getMenu().add(getString(R.string.action_reset_all)).setOnMenuItemClickListener(new SaveActionListener(actionbar, mainMenu, contextMenu, this));
        SettingsPrefs.setSpChange(true);
        SwipeBackLayout swipeBackLayout = this.swipeBackLayout;
        // The inflated layout goes inside the inherited swipeBackLayout, which becomes the
        // fragment's root. Its fragment and contentView fields are set before it is returned.
        swipeBackLayout.addView(view);
        swipeBackLayout.fragment = this;
        swipeBackLayout.contentView = view;
        return this.swipeBackLayout;
    }
}
