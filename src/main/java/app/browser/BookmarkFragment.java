/*
 * Shows one folder of the bookmark table at a time and edits the tree in place. navigateTo is the
 * hub: it loads the folder's rows from BookmarkDao, sorts them, keeps them in items in the
 * adapter's row order and rebuilds the breadcrumb. Back, breadcrumb and folder taps and the end of
 * selection mode all reload through it. A long press opens a toolbar action mode whose callback
 * edits, moves or deletes the selected rows. Rows find their folder only by the parent path
 * string, so renames, moves and deletes rewrite or remove every row whose parent lies under the
 * folder's path.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.widget.BaseRecyclerView;
import aa.youhou.widget.ToolbarActionMode;
import aa.youhou.widget.swipe.BaseSwipeFragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.RecordAdapter;
import app.backup.BackupManager2;
import app.dao.BookmarkDao;
import app.entity.Bookmark;
import app.files.NameValue;
import app.listeners.ClickActionListener;
import app.listeners.TaskRunnable;
import app.ui.click.DialogClickHandler;
import app.ui2.DialogClickListener;
import app.util2.SettingsPrefs;
import app.util3.UiUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Bookmark tree, one folder at a time: open, breadcrumb, new folder, edit, move, delete (with
 * undo), reorder by drag, sort, and import/export as bookmarks HTML. Folders are rows with type
 * true; a row's parent is the path of its folder ("/root", "/root/Work").
 */
public final class BookmarkFragment extends BaseSwipeFragment {

    public static final Companion companion = new Companion();

    /**
     * Top of every path. The breadcrumb shows the screen title for this segment, and Back here
     * leaves the screen.
     */
    public static final String ROOT = "/root";

    /** Views of the screen: toolbar, breadcrumb list and bookmark list. */
    public static final class ListLayoutBinding {
        public final View root;
        public final ToolbarActionMode toolbar;
        public final RecyclerView navList;
        public final BaseRecyclerView mainList;

        public ListLayoutBinding(View root) {
            this.root = root;
            this.toolbar = root.findViewById(R.id.toolbar);
            this.navList = root.findViewById(R.id.bookmark_nav_list);
            this.mainList = root.findViewById(R.id.bookmark_main_list);
        }
    }

    /** First visible row of a folder and its offset, restored when the folder is shown again. */
    public static final class ScrollState {
        public final int position;
        public final int offset;

        public ScrollState(int position, int offset) {
            this.position = position;
            this.offset = offset;
        }
    }

    public static final class Companion {
        /** The screen opened at parent, or at the root when parent is null. */
        public BookmarkFragment newInstance(String parent) {
            Bundle bundle = new Bundle();
            bundle.putString("parent", parent == null ? ROOT : parent);
            // newInstance always passes false, so a screen built here pops back instead of
            // finishing the activity.
            BookmarkFragment fragment = new BookmarkFragment(false);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /** True when the screen is the whole activity: leaving it finishes the activity. */
    public final boolean finishOnBack;

    /**
     * Null after onDestroyView; navigateTo returns early while it is null.
     */
    public ListLayoutBinding binding;
    public BookmarkDao dao;
    public RecordAdapter adapter;
    /**
     * Rows of the shown folder in adapter order. Click, selection and drag positions index this
     * list, so it must change together with the adapter's own list.
     */
    public final List<Bookmark> items = new ArrayList<>();
    /**
     * Path of the shown folder, set only by navigateTo; the back handling strips its last segment.
     */
    public String currentPath = ROOT;
    /**
     * One breadcrumb entry per path segment: its display name and that folder's full path.
     */
    public final List<NameValue> pathItems = new ArrayList<>();
    /**
     * First visible row and offset per folder path, stored when a subfolder is opened.
     */
    public final Map<String, ScrollState> scrollPositions = new HashMap<>();

    private ItemTouchHelper touchHelper;
    /**
     * Both launchers are registered in field initializers, before the fragment is created, as the
     * result API requires; their results go to importBookmarks and exportBookmarks.
     */
    private final ActivityResultLauncher<String> importLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::importBookmarks);
    private final ActivityResultLauncher<String> exportLauncher = registerForActivityResult(
            new ActivityResultContracts.CreateDocument(), this::exportBookmarks);

    /**
     * A no-argument constructor lets the fragment manager recreate the screen; a screen made this
     * way never finishes the activity on Back.
     */
    public BookmarkFragment() {
        this(false);
    }

    public BookmarkFragment(boolean finishOnBack) {
        this.finishOnBack = finishOnBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return attachSwipeBack(inflater.inflate(R.layout.fragment_bookmark, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dao = AppDatabase.getDatabase().bookmarkDao();
        binding = new ListLayoutBinding(view);
        ToolbarActionMode toolbar = binding.toolbar;
        toolbar.getInvoke().setTitle(R.string.bookmark_title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.getInvoke().setNavigationOnClickListener(new ActionClickListener(this, 0));
        Menu menu = toolbar.getMenu();
        // Menu ids 1 to 4 are the cases of onMenuItemClick.
        menu.add(0, 1, 0, R.string.action_menu_new_folder);
        menu.add(0, 2, 0, R.string.action_menu_sort);
        menu.add(0, 3, 0, R.string.action_menu_import);
        menu.add(0, 4, 0, R.string.action_menu_export);
        toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));

        // The breadcrumb scrolls sideways.
        binding.navList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        binding.navList.setAdapter(new PathAdapter());

        // Starts empty; navigateTo fills it.
        adapter = new RecordAdapter(requireContext(), new ArrayList<>());
        // The drag handle (shown in selection mode) starts a drag at once.
        adapter.onItemClick = holder -> {
            // touchHelper is assigned a few lines below; this lambda reads it only when a handle
            // is pressed, and by then it is set.
            touchHelper.startDrag(holder);
            return Unit.INSTANCE;
        };
        binding.mainList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.mainList.setAdapter(adapter);
        // DragCallback turns long-press drags off, so drags start only from the handle above.
        touchHelper = new ItemTouchHelper(new DragCallback());
        touchHelper.attachToRecyclerView(binding.mainList);
        binding.mainList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Positions are read from the view at click time, so a recycled row reports the
                // row it shows now; a view that has left the adapter reports NO_POSITION.
                child.setOnClickListener(v -> onItemClick(binding.mainList.getChildAdapterPosition(v)));
                child.setOnLongClickListener(v -> onItemLongClick(binding.mainList.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });

        // Bound to the view's lifecycle owner, so the callback goes away with the view and is
        // added again with a new one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // An open selection mode is closed first; only the next Back moves up a folder.
                if (binding.toolbar.isActive()) {
                    binding.toolbar.finish();
                } else {
                    handleToolbarClick(BookmarkFragment.this);
                }
            }
        });

        Bundle arguments = getArguments();
        // A missing argument opens the root.
        String parent = arguments == null ? null : arguments.getString("parent");
        navigateTo(parent == null ? ROOT : parent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Back from the toolbar or the Back key: up one folder, and out of the screen at the root. */
    public static void handleToolbarClick(BookmarkFragment fragment) {
        // Worked: /root/Work has its last slash at 5 and goes up to /root; /root has it at 0, so
        // it counts as the top and the screen closes.
        if (!ROOT.equals(fragment.currentPath) && fragment.currentPath.lastIndexOf('/') > 0) {
            fragment.navigateTo(fragment.currentPath.substring(0, fragment.currentPath.lastIndexOf('/')));
        } else if (fragment.finishOnBack) {
            fragment.requireActivity().finish();
        } else {
            fragment.getParentFragmentManager().popBackStack();
        }
    }

    /** Shows the folder at path, sorted by sp_bookmark_sort_by (0 own order, 1 title, 2 newest first). */
    public void navigateTo(String path) {
        if (binding == null) {
            return;
        }
        currentPath = path;
        // Copied because it is sorted in place.
        List<Bookmark> list = new ArrayList<>(dao.getByParent(path));
        int sortBy = SettingsPrefs.getPrefs().getInt("sp_bookmark_sort_by", 0);
        // Any value other than 1 or 2 keeps the DAO's order.
        if (sortBy == 1) {
            Collections.sort(list, (a, b) -> String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title)));
        } else if (sortBy == 2) {
            // Newest first; a null time counts as 0, so undated rows go last.
            Collections.sort(list, (a, b) -> Long.compare(b.time == null ? 0 : b.time, a.time == null ? 0 : a.time));
        }
        // Folders first.
        Collections.sort(list, (a, b) -> Boolean.compare(b.type, a.type));
        // Collections.sort is stable, so the folders-first pass keeps the order chosen above
        // within the folders and within the bookmarks.
        items.clear();
        items.addAll(list);
        // The adapter is refreshed from items, so both show the same order.
        adapter.updateItems(items);

        pathItems.clear();
        // Worked: /root/Work splits into an empty piece (skipped), root and Work, giving the
        // entries (screen title, /root) and (Work, /root/Work).
        StringBuilder folder = new StringBuilder();
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            folder.append('/').append(name);
            pathItems.add(new NameValue(ROOT.equals(folder.toString()) ? getString(R.string.bookmark_title) : name, folder.toString()));
        }
        binding.navList.getAdapter().notifyDataSetChanged();
        if (!pathItems.isEmpty()) {
            // The breadcrumb's last entry and the new path go to TaskRunnable in posts, which run
            // only after this call has returned.
            binding.navList.post(new TaskRunnable(this, pathItems.get(pathItems.size() - 1)));
        }
        binding.mainList.post(new TaskRunnable(this, path));
    }

    /** Renames the folder at oldPath to newName: every row below it gets the new path. */
    public void updateChildPaths(String oldPath, String newName) {
        // Worked: /root/Work renamed to Jobs keeps everything up to the last slash and gives
        // /root/Jobs. The folder's own row is not touched here, only the rows below it.
        String newPath = oldPath.substring(0, oldPath.lastIndexOf('/') + 1) + newName;
        moveRows(oldPath, newPath);
    }

    /** Moves the contents of the folder at oldFolder along with it into newParent. */
    public void moveFolderContents(String oldFolder, String newParent) {
        // Worked: /root/Work moved into /root/Archive becomes /root/Archive/Work; moved into /root
        // it is unchanged and nothing is written.
        String newPath = newParent + oldFolder.substring(oldFolder.lastIndexOf('/'));
        if (!newPath.equals(oldFolder)) {
            moveRows(oldFolder, newPath);
        }
    }

    private void moveRows(String oldPath, String newPath) {
        // Every row in the table is checked, whatever folder is shown.
        for (Bookmark bookmark : dao.query()) {
            String parent = bookmark.parent;
            // The slash in the prefix test keeps a sibling such as /root/Workshop from matching
            // /root/Work. Worked: a row under /root/Work/A, with /root/Work moved to /root/Jobs,
            // gets the parent /root/Jobs/A.
            if (parent != null && (parent.equals(oldPath) || parent.startsWith(oldPath + "/"))) {
                bookmark.parent = newPath + parent.substring(oldPath.length());
                if (bookmark.type && oldPath.equals(bookmark.url)) {
                    bookmark.url = newPath;
                }
                // Rows are written one at a time as they match.
                dao.update(bookmark);
            }
        }
    }

    private void close() {
        if (finishOnBack) {
            requireActivity().finish();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }

    private void onItemClick(int position) {
        // A view that has left the adapter reports NO_POSITION; its tap is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // In selection mode a tap only toggles the row and recounts the title.
        if (binding.toolbar.isActive()) {
            adapter.toggleSelection(position);
            binding.toolbar.prepareMenu();
            return;
        }
        Bookmark bookmark = items.get(position);
        if (bookmark.type) {
            // The scroll place of the folder being left is stored under its path before navigateTo
            // changes currentPath.
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.mainList.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            View firstView = layoutManager.findViewByPosition(first);
            // With no visible row the first position is -1, stored as 0; a missing view gives
            // offset 0.
            scrollPositions.put(currentPath, new ScrollState(Math.max(first, 0), firstView == null ? 0 : firstView.getTop()));
            // A folder's own path is its parent path plus its title.
            navigateTo(bookmark.parent + "/" + bookmark.title);
        } else {
            // BrowserFragment listens on requestKey_browser and opens bundleKey_loadUrl in the
            // current tab.
            Bundle result = new Bundle();
            result.putString("bundleKey_loadUrl", bookmark.url);
            getParentFragmentManager().setFragmentResult("requestKey_browser", result);
            // The screen closes so the loaded page shows.
            close();
        }
    }

    private boolean onItemLongClick(int position) {
        // Ignored while a selection mode is open; returning false leaves the long press
        // unconsumed.
        if (position == RecyclerView.NO_POSITION || binding.toolbar.isActive()) {
            return false;
        }
        // Selection mode is set before the action mode starts, so every row redraws with its
        // handle.
        adapter.selectionMode = true;
        adapter.notifyDataSetChanged();
        binding.toolbar.start(new SelectionCallback());
        adapter.toggleSelection(position);
        binding.toolbar.prepareMenu();
        return true;
    }

    private Boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1: {
                View view = View.inflate(requireContext(), R.layout.dialog_edit, null);
                TextInputEditText input = view.findViewById(R.id.dialog_edit_input);
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.action_menu_new_folder)
                        .setView(view)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new app.home.ActionClickListener(input, this))
                        .show();
                return true;
            }
            case 2:
                // The saved sort choice is checked; DialogClickHandler receives the pick.
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.action_menu_sort)
                        .setSingleChoiceItems(R.array.bookmark_sort_items, SettingsPrefs.getPrefs().getInt("sp_bookmark_sort_by", 0), new DialogClickHandler(this))
                        .show();
                return true;
            case 3:
                // GetContent takes a MIME type filter.
                importLauncher.launch("text/html");
                return true;
            case 4:
                // CreateDocument takes the suggested file name.
                exportLauncher.launch("bookmarks.html");
                return true;
            default:
                return false;
        }
    }

    private void importBookmarks(Uri uri) {
        // A cancelled picker gives null.
        if (uri == null) {
            return;
        }
        // Not cancelable, so the user cannot close it while the job runs; the dialog is handed to
        // the job.
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.action_menu_import)
                .setCancelable(false)
                .show();
        // The import runs on the IO dispatcher, with an empty ObjectRef holder the job can fill.
        BookmarkImportCoroutine job = new BookmarkImportCoroutine(this, uri, new Ref.ObjectRef<>(), dialog);
        BuildersKt.launch(UiUtils.lifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> job.execute(continuation));
    }

    private void exportBookmarks(Uri uri) {
        if (uri == null) {
            return;
        }
        // A null stream from the resolver makes the writer's constructor throw, which lands in the
        // catch like any write error; both are closed in reverse order.
        try (OutputStream stream = requireContext().getContentResolver().openOutputStream(uri);
             BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"))) {
            // The Netscape bookmark-file header; the closing tag written below ends the top list.
            writer.write("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n");
            BackupManager2.INSTANCE.setFolderDepth(1);
            // The whole tree from ROOT is written, whatever folder is shown.
            BackupManager2.INSTANCE.writeBookmarks(writer, ROOT);
            writer.write("</DL><p>\n");
            UiUtils.showToastText(requireContext(), getString(R.string.toast_completed));
        } catch (Exception e) {
            UiUtils.showToastText(requireContext(), String.valueOf(e.getMessage()));
        }
    }

    private void editSelected(Bookmark bookmark) {
        View root = View.inflate(requireContext(), R.layout.dialog_2lines_inputbox, null);
        TextInputLayout titleLayout = root.findViewById(R.id.dialog_lines1_inputBox_layout);
        TextInputLayout urlLayout = root.findViewById(R.id.dialog_lines2_inputBox_layout);
        TextInputEditText titleInput = root.findViewById(R.id.dialog_lines1_inputBox);
        TextInputEditText urlInput = root.findViewById(R.id.dialog_lines2_inputBox);
        titleLayout.setHint(getString(R.string.setting_summary_toolbar_content_title));
        urlLayout.setHint(getString(R.string.setting_summary_toolbar_content_url));
        titleInput.setText(bookmark.title);
        urlInput.setText(bookmark.url);
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.action_menu_edit)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                // Set after show(): the listener decides itself whether the dialog closes.
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // The listener gets both inputs, the title layout, the bookmark and the dialog, so it can
        // close the dialog itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new EditDialogConfirmListener(titleInput, urlInput, this, bookmark, titleLayout, dialog));
    }

    /** Folder picker; the chosen folder receives the selected rows (DialogClickListener kind 1). */
    private void moveSelected(ToolbarActionMode mode) {
        // The chosen folder lives in this holder, shared by the list's click listener and the OK
        // button; it starts at ROOT.
        Ref.ObjectRef<String> currentFolder = new Ref.ObjectRef<>();
        currentFolder.element = ROOT;
        ArrayList<String> folders = new ArrayList<>();
        // Only folder rows of what dao.getChildren(ROOT) returns are offered, each as its full
        // path.
        for (Bookmark bookmark : dao.getChildren(ROOT)) {
            if (bookmark.type) {
                folders.add(bookmark.parent + "/" + bookmark.title);
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, folders);
        ListView listView = new ListView(requireContext());
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new FolderItemClickListener(currentFolder, folders, this, arrayAdapter));
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.action_menu_move)
                .setView(listView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(this, mode, currentFolder))
                .show();
    }

    /** Takes the selected rows off the list; they leave the database when the undo bar goes. */
    private void deleteSelected(ToolbarActionMode mode) {
        // Taken before mode.finish(), whose onFinish deselects every row and reloads the folder.
        ArrayMap<Integer, Bookmark> selected = adapter.getSelectedItems();
        // Ending the mode reloads the folder; the rows are then taken off by id.
        mode.finish();
        // Keyed by the selected map's keys, with the reloaded row objects as values.
        ArrayMap<Integer, Object> removed = new ArrayMap<>();
        for (Map.Entry<Integer, Bookmark> entry : selected.entrySet()) {
            for (Bookmark bookmark : items) {
                // Matched by id because the reload built new objects; rows with a null id never
                // match.
                if (bookmark.id != null && bookmark.id.equals(entry.getValue().id)) {
                    removed.put(entry.getKey(), bookmark);
                }
            }
        }
        items.removeAll(removed.values());
        adapter.updateItems(items);
        Snackbar.make(binding.mainList, getString(R.string.toast_delete_successful), Snackbar.LENGTH_LONG)
                .setAction(R.string.action_menu_undo, new ClickActionListener(removed, this))
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Undo dismisses with DISMISS_EVENT_ACTION and nothing is deleted; every
                        // other dismissal, such as a timeout, a swipe or a newer snackbar, deletes
                        // the rows for good.
                        if (event == DISMISS_EVENT_ACTION) {
                            return;
                        }
                        for (Bookmark bookmark : selected.values()) {
                            if (bookmark.type) {
                                // A folder loses everything below it first; its path is built as
                                // in onItemClick.
                                deleteFolderContents(bookmark.parent + "/" + bookmark.title);
                            }
                            dao.delete(bookmark);
                        }
                    }
                })
                .show();
    }

    private void deleteFolderContents(String path) {
        for (Bookmark bookmark : dao.query()) {
            // Same prefix rule as moveRows: rows in the folder and at every depth below, but not
            // in a sibling whose name merely starts the same.
            if (bookmark.parent != null && (bookmark.parent.equals(path) || bookmark.parent.startsWith(path + "/"))) {
                dao.delete(bookmark);
            }
        }
    }

    /** Writes the shown order back as ordinals. */
    private void saveOrder() {
        // Only rows whose ordinal differs are written. Worked: dragging C from 2 to 0 in A, B, C
        // gives C, A, B with ordinals 0, 1, 2, so all three change; a drag back to its place
        // writes none.
        for (int i = 0; i < items.size(); i++) {
            Bookmark bookmark = items.get(i);
            if (bookmark.ordinal == null || bookmark.ordinal != i) {
                bookmark.ordinal = i;
                dao.update(bookmark);
            }
        }
    }

    /**
     * Menu ids 1 to 4: select all, edit, move, delete.
     */
    private final class SelectionCallback implements ToolbarActionMode.ActionModeCallback {
        @Override
        public void onCreate(ToolbarActionMode mode, Menu menu) {
            menu.add(0, 1, 0, R.string.action_menu_select_all);
            menu.add(0, 2, 0, R.string.action_menu_edit);
            menu.add(0, 3, 0, R.string.action_menu_move);
            menu.add(0, 4, 0, R.string.action_menu_delete);
        }

        @Override
        public void onPrepare(ToolbarActionMode mode, Menu menu) {
            int count = adapter.getSelectedCount();
            // The title shows the selection count; edit is offered only when exactly one row is
            // selected.
            mode.getMode().setTitle(String.valueOf(count));
            MenuItem edit = menu.findItem(2);
            if (edit != null) {
                edit.setVisible(count == 1);
            }
        }

        @Override
        public boolean onItemClicked(ToolbarActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case 1:
                    // Only rows not yet selected are toggled, so select all never unselects
                    // anything.
                    for (int i = 0; i < items.size(); i++) {
                        if (!items.get(i).isSelected) {
                            adapter.toggleSelection(i);
                        }
                    }
                    mode.prepareMenu();
                    return true;
                case 2: {
                    // Copied before finish(), which deselects all rows.
                    List<Bookmark> selected = new ArrayList<>(adapter.getSelectedItems().values());
                    // Ending the mode reloads the folder: the row shown now is the one edited.
                    mode.finish();
                    // With several rows selected, edit does nothing.
                    if (selected.size() == 1) {
                        for (Bookmark bookmark : items) {
                            if (bookmark.id != null && bookmark.id.equals(selected.get(0).id)) {
                                editSelected(bookmark);
                            }
                        }
                    }
                    return true;
                }
                case 3:
                    // Move and delete do nothing when no row is selected.
                    if (adapter.getSelectedCount() > 0) {
                        moveSelected(mode);
                    }
                    return true;
                case 4:
                    if (adapter.getSelectedCount() > 0) {
                        deleteSelected(mode);
                    }
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onFinish(ToolbarActionMode mode) {
            // Selection is cleared and the folder reloaded from the database, so any edit, move or
            // delete shows.
            adapter.deselectAll();
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
            navigateTo(currentPath);
        }
    }

    /** Reorders rows by dragging the handle; the new order is saved when the drag ends. */
    private final class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Up and down drags only; 0 turns swiping off.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Off because a long press starts selection mode; drags start from the handle instead.
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            int fromPosition = from.getAdapterPosition();
            int toPosition = to.getAdapterPosition();
            // items and adapter.items are swapped together so positions keep matching. A long drag
            // arrives as a series of single-step swaps.
            Collections.swap(items, fromPosition, toPosition);
            Collections.swap(adapter.items, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // clearView runs once when the drag ends, so the order is saved once, not after every
            // step.
            super.clearView(recyclerView, viewHolder);
            saveOrder();
        }
    }

    /** The breadcrumb: one name per folder of the current path; a tap opens that folder. */
    private final class PathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_path, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NameValue item = pathItems.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(item.name + " /");
            holder.itemView.setOnClickListener(v -> {
                // A tap on the entry of the folder already shown does nothing.
                if (!item.value.equals(currentPath)) {
                    navigateTo(item.value);
                }
            });
        }

        @Override
        public int getItemCount() {
            return pathItems.size();
        }
    }
}
