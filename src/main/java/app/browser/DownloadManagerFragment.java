/*
 * Builds a three-page download manager with tabs: download records, saved pages and PDFs, and
 * storage category tiles with usage graphs. The outer fragment only wires the toolbar, the tab
 * titles and the ViewPager2; each page is a nested Fragment class. The downloads page loads
 * records from the download DAO into items. It shares that list and its adapter's multiSelectList
 * with the tap, long-press and action-mode handlers, which together drive selection. Deeper
 * screens are shown by hiding the parent pager fragment and adding the new fragment over
 * android.R.id.content with a back-stack entry.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.ui.activities.PlayerActivity;
import aa.youhou.widget.BaseRecyclerView;
import aa.youhou.widget.ToolbarActionMode;
import aa.youhou.widget.swipe.BaseSwipeFragment;
import aa.youhou.widget.swipe.SwipeBackLayout;

import app.adapter.DownloadAdapter;
import app.adapter.GenericListAdapter;
import kotlin.collections.CollectionsKt;
import app.dialog.FileNameComparator;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import app.dao.DownloadDao;
import app.dao.DownloadDaoImpl;
import app.util2.DeviceStats;
import downloads.DownloadItem;
import app.util3.ScreenUtils;
import androidx.lifecycle.LifecycleOwnerKt;
import app.util3.ToolbarViewUtils;
import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.listeners.DialogActionListener;
import app.listeners.IntentFactory;
import app.files.FileCategories;
import app.files.PhotoType;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import app.ui.widget.LoadingDialogFragment;
import app.settings.ActionClickListener;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import app.home.MenuClickListener;

import com.tonyodev.storagegrapher.StorageGraphBar;
import kotlin.text.StringsKt;
import app.util3.UiUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tonyodev.storagegrapher.widget.StorageGraphView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Hosts the pager and its pages; because FragmentStateAdapter is built with this fragment, the
 * pages become its child fragments and requireParentFragment in the pages returns it.
 */
public final class DownloadManagerFragment extends BaseSwipeFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * The settings item is added and then looked up with the literal id 0, which matches this
     * value.
     */
    public static final int MENU_SETTINGS_ID = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ViewPager2 viewPager = (ViewPager2) view.findViewById(R.id.viewPager2);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabLayout);
        ToolbarViewUtils.INSTANCE.quadrupleRecyclerCache(viewPager);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new ActionClickListener(this));
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem item = menu.add(0, 0, 0, "setting");
            if (item != null) {
                MenuItem iconItem = item.setIcon(R.drawable.ic_nav_settings);
                if (iconItem != null) {
                    // The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the settings icon always
                    // stays on the toolbar instead of the overflow menu.
                    iconItem.setShowAsAction(2);
                }
            }
        }
        Menu toolbarMenu = toolbar.getMenu();
        if (toolbarMenu != null) {
            // Looked up by id 0, the id just given to the settings item.
            MenuItem item = toolbarMenu.findItem(0);
            if (item != null) {
                item.setOnMenuItemClickListener(new MenuClickListener(this));
            }
        }
        // The list order fixes the tab order: downloads at 0, local files at 1, categories at 2.
        // It must stay aligned with the titles array below.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DownloadingFragment());
        fragments.add(new LocalFilesFragment());
        fragments.add(new FileCategoriesFragment());
        // createFragment returns the pre-built instances from the list by page position instead of
        // creating new ones.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        });
        // Titles are indexed by tab position, so they follow the order of the fragments list.
        String[] titles = {"下载", "离线", "文件"};
        new TabLayoutMediator(tabs, viewPager, new TabTitleBinder(titles, 1)).attach();
        PageChangeCallback pageChangeCallback = new PageChangeCallback();
        // The callback's onPageSelected is empty, so registering it adds no behaviour on page
        // change.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself. The
        // view returned by attachSwipeBack, not the raw layout, becomes the root.
        return attachSwipeBack(inflater.inflate(R.layout.fragment_download_manager2, container, false));
    }

    /**
     * Lists download records. items is the list the adapter renders, so every handler and the
     * action-mode callback index it by adapter position.
     */
    public static final class DownloadingFragment extends Fragment {
        public static final int DEFAULT_INDEX = 0;
        /**
         * Created in onViewCreated. The handlers, refreshItems and DownloadingActionModeCallback
         * all dereference it, so none of them may run before the view exists.
         */
        public DownloadAdapter adapter;
        /**
         * Replaced by the DAO result in onViewCreated and afterwards refilled in place by
         * refreshItems, so the adapter keeps holding the same list object.
         */
        public List<DownloadItem> items;
        public final DownloadDao downloadDao;
        public final DownloadingActionModeCallback actionModeCallback;

        public DownloadingFragment() {
            // The layout id goes to the androidx Fragment constructor, whose onCreateView inflates it, so this fragment needs
            // no onCreateView override.
            super(R.layout.fragment_dm_downloading);
            items = new ArrayList<>();
            // The database is reached when the fragment is constructed, including when the system
            // recreates it.
            downloadDao = AppDatabase.getDatabase().downloadDao();
            // A single callback instance, reused every time the long-press handler starts the
            // action mode.
            actionModeCallback = new DownloadingActionModeCallback(this);
        }

        // Hides the parent page and shows the target, adding it over the content the first time.
        public static final void showFragment(DownloadingFragment host, Fragment fragment) {
            // An already-added fragment is only shown again, because adding a fragment that is
            // already added throws IllegalStateException.
            if (fragment.isAdded()) {
                FragmentActivity activity = host.getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        FragmentTransaction transaction = manager.beginTransaction();
                        // requireParentFragment throws if this page has no parent. Here the parent
                        // is the pager host, which is hidden so it does not stay visible under the
                        // new screen.
                        transaction.hide(host.requireParentFragment());
                        transaction.show(fragment);
                        transaction.commit();
                    }
                }
            } else {
                FragmentActivity activity = host.getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.hide(host.requireParentFragment());
                        transaction.add(android.R.id.content, fragment);
                        // Only the first add is put on the back stack. Back then removes the new
                        // fragment and also reverses the hide of the parent.
                        transaction.addToBackStack(null);
                        // commit is asynchronous and throws IllegalStateException if called after
                        // the activity has saved its state.
                        transaction.commit();
                    }
                }
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // The cast throws ClassCastException if the layout's toolbar view is not a
            // ToolbarActionMode. The same view later hosts the progress bar and the selection
            // action mode.
            ToolbarActionMode actionMode = (ToolbarActionMode) view.findViewById(R.id.toolbar);
            // On this page the navigation button acts as an add button; its click runs
            // AddDownloadAction below.
            actionMode.setNavigationIcon(R.drawable.ic_tabs_add);
            // Asks for a link and a name for a new download.
            final class AddDownloadAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    DownloadingFragment fragment = DownloadingFragment.this;
                    // Inflated with a null parent because the dialog, not an existing view tree,
                    // takes ownership of this view.
                    View dialogView = View.inflate(fragment.requireContext(), R.layout.dialog_2lines_inputbox, null);
                    TextInputLayout urlLayout = (TextInputLayout) dialogView.findViewById(R.id.dialog_lines1_inputBox_layout);
                    TextInputLayout nameLayout = (TextInputLayout) dialogView.findViewById(R.id.dialog_lines2_inputBox_layout);
                    TextInputEditText urlInput = (TextInputEditText) dialogView.findViewById(R.id.dialog_lines1_inputBox);
                    TextInputEditText nameInput = (TextInputEditText) dialogView.findViewById(R.id.dialog_lines2_inputBox);
                    urlLayout.setHint("链接");
                    nameLayout.setHint("名称");
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                    String title = fragment.getString(R.string.action_menu_download);
                    builder.setTitle(title);
                    builder.setView(dialogView);
                    builder.setPositiveButton("连接", null);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // Dialog buttons exist only after show(). A listener set directly on the
                    // button does not dismiss the dialog, so AddDownloadClickListener decides when
                    // to close it and can keep it open.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    // The listener receives both text fields, the dialog and the link's input
                    // layout, so it can read the input and act on the dialog and the layout after
                    // the click.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new app.ui.DialogClickListener(urlInput, nameInput, dialog, fragment, urlLayout));
                    return Unit.INSTANCE;
                }

                public AddDownloadAction() {
                    super(0);
                }
            }
            actionMode.setNavigationOnClickListener(new AddDownloadAction());
            Menu menu = actionMode.getMenu();
            if (menu != null) {
                // This settings item goes into this page's own toolbar menu, separate from the
                // outer fragment's toolbar.
                MenuItem item = menu.add(0, 0, 0, "setting");
                if (item != null) {
                    MenuItem iconItem = item.setIcon(R.drawable.ic_nav_settings);
                    if (iconItem != null) {
                        iconItem.setShowAsAction(2);
                    }
                }
            }
            // Called synchronously on the main thread, so items is filled before the adapter below
            // is built around it.
            items = ((DownloadDaoImpl) downloadDao).getAll();
            // Shows the delete / details menu for one download.
            final class ItemMenuHandler extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o1, Object o2) {
                    View anchor = (View) o1;
                    int position = ((Number) o2).intValue();
                    // The position indexes items, the same list the adapter shows, so the record
                    // matches the pressed row.
                    DownloadItem download = DownloadingFragment.this.items.get(position);
                    PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
                    // Ids 0 and 1 mark delete and details. MenuActionHandler receives the fragment
                    // and the chosen record to act on the selected id.
                    popupMenu.getMenu().add(0, 0, 0, DownloadingFragment.this.getString(R.string.action_menu_delete));
                    popupMenu.getMenu().add(0, 1, 0, DownloadingFragment.this.getString(R.string.action_details));
                    DownloadingFragment fragment = DownloadingFragment.this;
                    popupMenu.setOnMenuItemClickListener(new app.listeners.MenuActionHandler(fragment, download));
                    popupMenu.show();
                    return Unit.INSTANCE;
                }

                public ItemMenuHandler() {
                    super(2);
                }
            }
            (this.adapter = new DownloadAdapter(requireContext(), items)).clickListener = new ItemMenuHandler();
            // Built in code and added to the container returned by getInvoke. Its max and progress
            // are set at the end of this method.
            NumberProgressBar progressBar = new NumberProgressBar(requireContext());
            actionMode.getInvoke().addView(progressBar);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            recyclerView.setAdapter(adapter);
            // Toggles selection while selecting, otherwise opens the downloaded file.
            final class ItemClickHandler extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o1, Object o2) {
                    int position = ((Number) o2).intValue();
                    // A non-empty selection means selection mode is on, so a tap toggles this row
                    // instead of opening it.
                    if (DownloadingFragment.this.adapter.multiSelectList.size() > 0) {
                        if (DownloadingFragment.this.adapter.multiSelectList.containsKey(position)) {
                            // The map is keyed by adapter position. Boxing the int makes this a
                            // removal by key.
                            DownloadingFragment.this.adapter.multiSelectList.remove(Integer.valueOf(position));
                        } else {
                            DownloadingFragment.this.adapter.multiSelectList.put(position, DownloadingFragment.this.items.get(position));
                        }
                        actionMode.prepareMenu();
                        DownloadingFragment.this.adapter.notifyItemChanged(position);
                    } else {
                        // new File(path) throws NullPointerException if the record's path is null.
                        String path = DownloadingFragment.this.items.get(position).path;
                        File file = new File(path);
                        // A missing path or a directory falls through to the re-download prompt at
                        // the end.
                        if (file.exists() && file.isFile()) {
                            // The type comes from the extension alone; for example "a.mp4" gives
                            // "video/mp4", and a name with no dot gives a null type.
                            String mimeType = MimeTypeMap.getSingleton()
                                    .getMimeTypeFromExtension(FilesKt.getExtension(file));
                            String type = "*/*";
                            if (mimeType == null || mimeType.length() == 0) {
                                Context context = DownloadingFragment.this.requireContext();
                                String extensionType = MimeTypeMap.getSingleton()
                                        .getMimeTypeFromExtension(FilesKt.getExtension(file));
                                if (extensionType != null) {
                                    type = extensionType;
                                }
                                Intent intent = IntentFactory.createFlaggedIntent("android.intent.action.VIEW", Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                                // receiving app read the URI from getFileUri.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    intent.addFlags(1);
                                }
                                intent.setDataAndType(ScreenUtils.getFileUri(file, context), type);
                                // resolveActivity returns null when no installed app can handle
                                // the intent. Without this check, startActivity would throw
                                // ActivityNotFoundException.
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                } else {
                                    UiUtils.showToastRes(context,
                                            R.string.toast_intent_failed);
                                }
                            } else {
                                // ignoreCase is false, so the prefix must match in lower case.
                                // Images open in the in-app pager as a one-photo list starting at
                                // index 0.
                                if (StringsKt.startsWith(mimeType, "image/", false)) {
                                    PhotoType[] photos = new PhotoType[1];
                                    String absolutePath = file.getAbsolutePath();
                                    photos[0] = new PhotoType(0, absolutePath, null, 4);
                                    List photoList = kotlin.collections.CollectionsKt.mutableListOf(photos);
                                    PhotoGridFragment.PhotoPagerFragment photoFragment = new PhotoGridFragment.PhotoPagerFragment(0, photoList);
                                    // Going through showFragment hides the pager, and Back returns
                                    // to it.
                                    DownloadingFragment.showFragment(DownloadingFragment.this, photoFragment);
                                } else if (!StringsKt.startsWith(mimeType, "video/", false)
                                        && !StringsKt.startsWith(mimeType, "audio/", false)) {
                                    // Video and audio never reach this branch; they go to the
                                    // player in the outer else below.
                                    if (StringsKt.startsWith(mimeType, "text/", false)) {
                                        String name = file.getName();
                                        // readText loads the whole file into a String as UTF-8 on
                                        // the calling thread before the reader is created.
                                        ReaderFragment reader = ReaderFragment.newInstance(name, FilesKt.readText(file, kotlin.text.Charsets.UTF_8));
                                        DownloadingFragment.showFragment(DownloadingFragment.this, reader);
                                    } else if (Objects.equals(mimeType,
                                            "application/vnd.android.package-archive")) {
                                        Context context = DownloadingFragment.this.requireContext();
                                        // The INSTALL_PACKAGE intent carries the APK's URI and its
                                        // MIME type. It is started without a resolveActivity
                                        // check.
                                        Intent intent = IntentFactory.createFlaggedIntent("android.intent.action.INSTALL_PACKAGE", Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            intent.addFlags(1);
                                        }
                                        intent.setDataAndType(ScreenUtils.getFileUri(file, context),
                                                "application/vnd.android.package-archive");
                                        context.startActivity(intent);
                                    } else if (Objects.equals(mimeType, "application/pdf")) {
                                        // PDFs are handled by BitmapImportCoroutine on
                                        // Dispatchers.BACKGROUND. The job receives the
                                        // loading dialog.
                                        String message = DownloadingFragment.this.requireContext().getString(R.string.toast_wait_a_minute);
                                        AlertDialog loading = new LoadingDialogFragment(message, false, 0, 6).showDialog(DownloadingFragment.this.requireContext());
                                        // The lifecycleScope job is cancelled when this fragment
                                        // is destroyed.
                                        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(DownloadingFragment.this);
                                        // Dispatchers.IO keeps the import off the main thread.
                                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                        DownloadingFragment fragment = DownloadingFragment.this;
                                        // CoroutineStart.DEFAULT schedules the block at once. The
                                        // lambda's second argument is the continuation that
                                        // importBitmaps needs as a suspend function.
                                        kotlinx.coroutines.BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> BitmapImportCoroutineKt.importBitmaps(file, loading, fragment, c));
                                    } else {
                                        // Any other known type gets the same generic VIEW handling
                                        // as the unknown-type branch above, using the resolved
                                        // MIME type.
                                        Context context = DownloadingFragment.this.requireContext();
                                        String extensionType = MimeTypeMap.getSingleton()
                                                .getMimeTypeFromExtension(FilesKt.getExtension(file));
                                        if (extensionType != null) {
                                            type = extensionType;
                                        }
                                        Intent intent = IntentFactory.createFlaggedIntent("android.intent.action.VIEW", Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            intent.addFlags(1);
                                        }
                                        intent.setDataAndType(ScreenUtils.getFileUri(file, context), type);
                                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                                            context.startActivity(intent);
                                        } else {
                                            UiUtils.showToastRes(context,
                                                    R.string.toast_intent_failed);
                                        }
                                    }
                                } else {
                                    PlayerActivity.PlayerCompanion.start(DownloadingFragment.this.requireContext(),
                                            "file://" + file.getAbsolutePath(), 0);
                                }
                            }
                        } else {
                            // The file is gone: offer to download it again.
                            Context context = DownloadingFragment.this.requireContext();
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                            builder.setMessage("文件不存在，是否重新下载");
                            DownloadingFragment fragment = DownloadingFragment.this;
                            // DialogActionListener receives the row position, so confirming acts
                            // on the record at that position in items.
                            builder.setPositiveButton(android.R.string.ok, new DialogActionListener(fragment, position)).show();
                        }
                    }
                    return Unit.INSTANCE;
                }

                public ItemClickHandler() {
                    super(2);
                }
            }
            // Taps go to ItemClickHandler. Long presses go to DownloadingItemSelectHandler, which
            // starts selection mode.
            ToolbarViewUtils.INSTANCE.setItemClickListener(recyclerView, new ItemClickHandler());
            ToolbarViewUtils.INSTANCE.setItemLongClickListener(recyclerView, new DownloadingItemSelectHandler(actionMode, this));
            // The bar shows used internal storage as a percentage from 0 to 100.
            progressBar.setMax(100);
            DeviceStats deviceStats = DeviceStats.INSTANCE;
            long availableInternal = deviceStats.getAvailableInternalBytes();
            // Used bytes are total minus available.
            long usedInternal = deviceStats.getTotalInternalBytes() - deviceStats.getAvailableInternalBytes();
            long totalInternal = deviceStats.getTotalInternalBytes();
            Formatter.formatFileSize(requireContext(), availableInternal);
            Formatter.formatFileSize(requireContext(), usedInternal);
            Formatter.formatFileSize(requireContext(), totalInternal);
            bar: {
            }
            // Multiplying by 100.0F works in float, so the fraction is not lost to integer
            // division: 30 GB used of 64 GB gives 46.875, which the cast turns into 46. A total of
            // 0 gives NaN or infinity, which casts to 0 or Integer.MAX_VALUE.
            progressBar.setProgress((int) (usedInternal * 100.0F / totalInternal));
            progressBar.setPrefix("已用");
            long availableExternal = deviceStats.getAvailableExternalBytes();
            long usedExternal = deviceStats.getTotalExternalBytes() - deviceStats.getAvailableExternalBytes();
            long totalExternal = deviceStats.getTotalExternalBytes();
            Formatter.formatFileSize(requireContext(), availableExternal);
            Formatter.formatFileSize(requireContext(), usedExternal);
            Formatter.formatFileSize(requireContext(), totalExternal);
        }

        /**
         * Asks whether to delete the given records. The checkbox starts ticked and is handed to
         * DialogClickListener itself, so its state is read when the user confirms rather than now.
         */
        public final void showDeleteConfirm(List<DownloadItem> data, ToolbarActionMode mode) {
            CheckBox deleteFileBox = new CheckBox(getContext());
            deleteFileBox.setText("同时删除文件");
            deleteFileBox.setChecked(true);
            // -1 is LayoutParams.MATCH_PARENT for both width and height. The side margins are 20
            // dp each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            params.setMargins(ScreenUtils.dp(20), 0, ScreenUtils.dp(20), 0);
            LinearLayout layout = new LinearLayout(getContext());
            layout.addView(deleteFileBox, params);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
            builder.setView(layout);
            builder.setTitle("是否删除此记录");
            // The listener gets the records, this fragment, the action mode and the checkbox, so
            // it can act on all of them after the user confirms.
            builder.setPositiveButton(android.R.string.ok, new DialogClickListener(data, this, mode, deleteFileBox))
                    .setNegativeButton(android.R.string.cancel, null).show();
        }

        /**
         * Reloads from the DAO into the list the adapter already holds and redraws every row. It
         * needs the adapter created in onViewCreated.
         */
        public final void refreshItems() {
            items.clear();
            items.addAll(((DownloadDaoImpl) downloadDao).getAll());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the category tile grid and the usage graphs for primary and SD-card storage.
     */
    public static final class FileCategoriesFragment extends Fragment {
        public FileCategoriesFragment() {
            super(R.layout.fragment_dm_files);
        }

        // Hides the parent page and shows the target, adding it over the content the first time.
        public static final void showFragment(FileCategoriesFragment host, Fragment fragment) {
            // Same logic as DownloadingFragment.showFragment: show again if already added,
            // otherwise hide the pager host and add the fragment with a back-stack entry.
            if (fragment.isAdded()) {
                FragmentActivity activity = host.getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.hide(host.requireParentFragment());
                        transaction.show(fragment);
                        transaction.commit();
                    }
                }
            } else {
                FragmentActivity activity = host.getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.hide(host.requireParentFragment());
                        transaction.add(android.R.id.content, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // The list order is the tile order, and CategoryClickHandler indexes this same list by
            // position.
            List<FileCategories> fileCategories = new ArrayList<>();
            Integer fileIcon;
            // The fourth argument is the type key that CategoryClickHandler switches on.
            fileCategories.add(new FileCategories(fileIcon = Integer.valueOf(R.drawable.file), "内部存储", "",
                    "internal", 0));
            Integer storageIcon;
            // storageIcon and appIcon both alias fileIcon, so these tiles share the generic file
            // drawable.
            fileCategories.add(new FileCategories(storageIcon = fileIcon, "SD卡存储", "", "external", 0));
            fileCategories.add(new FileCategories(storageIcon, "FTP", "", "ftp", 0));
            fileCategories.add(new FileCategories(Integer.valueOf(R.drawable.file_image), "图片", "", "image", 0));
            fileCategories.add(new FileCategories(Integer.valueOf(R.drawable.file_video), "视频", "", "video", 0));
            fileCategories.add(new FileCategories(Integer.valueOf(R.drawable.file_music), "音乐", "", "music", 0));
            fileCategories.add(new FileCategories(Integer.valueOf(R.drawable.file_document), "文档", "", "document", 0));
            fileCategories.add(new FileCategories(Integer.valueOf(R.drawable.file_android), "安装包", "", "apk", 0));
            fileCategories.add(new FileCategories(Integer.valueOf(R.drawable.file_zip_box), "压缩包", "", "zip", 0));
            Integer appIcon;
            fileCategories.add(new FileCategories(appIcon = fileIcon, "微信文件", "", "wechat", 0));
            fileCategories.add(new FileCategories(appIcon, "QQ文件", "", "qq", 0));
            // The adapter is set up through its public fields, and all four are assigned before it
            // is attached to the recycler view.
            GenericListAdapter categoryAdapter = new GenericListAdapter<>(null);
            categoryAdapter.items = fileCategories;
            categoryAdapter.layoutRes = R.layout.item_file_categories;
            CategoryItemBinder binder = CategoryItemBinder.INSTANCE;
            categoryAdapter.onBind = binder;
            // The click handler gets the same list instance as items, which keeps positions
            // aligned.
            categoryAdapter.onItemClick = new CategoryClickHandler(fileCategories, this);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            // Four tiles per row.
            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
            recyclerView.setAdapter(categoryAdapter);
            StorageGraphView internalStorageGraphView = (StorageGraphView) view.findViewById(R.id.storageView);
            StorageGraphView sdCardStorageGraphView = (StorageGraphView) view.findViewById(R.id.sdCardStorageView);
            // When EXTERNAL_STORAGE is set in the process environment, it takes precedence over
            // Environment.getExternalStorageDirectory as the primary storage root.
            String storagePath = System.getenv("EXTERNAL_STORAGE");
            File storageDir;
            if (storagePath != null) {
                storageDir = new File(storagePath);
            } else {
                storageDir = Environment.getExternalStorageDirectory();
            }
            StorageStats internalStats;
            // Without a root there are no stats, and the internal graph is hidden.
            if (storageDir == null) {
                internalStats = null;
            } else {
                internalStats = StorageUtils.statsFor(storageDir);
            }
            long noBytes = 0L;
            if (internalStats != null) {
                Context context = requireContext();
                // The app's share is the size of its internal data directory plus its folder at
                // <root>/Android/data/<package> when that folder exists.
                long appSize = StorageUtils.folderSize(new File(context.getApplicationInfo().dataDir));
                Context appContext = requireContext();
                String externalPath = System.getenv("EXTERNAL_STORAGE");
                File externalDir;
                if (externalPath != null) {
                    externalDir = new File(externalPath);
                } else {
                    externalDir = Environment.getExternalStorageDirectory();
                }
                File appDataDir;
                if (externalDir != null) {
                    String appDataPath = externalDir.getAbsolutePath() + "/Android/data/"
                            + appContext.getApplicationContext().getPackageName();
                    appDataDir = new File(appDataPath);
                    // A missing external app folder counts as 0 bytes.
                    if (!appDataDir.exists()) {
                        appDataDir = null;
                    }
                } else {
                    appDataDir = null;
                }
                // For example, 120 MB of internal data plus a 30 MB external folder gives 150 MB
                // for the App segment.
                long appTotalBytes = appSize + (appDataDir != null && appDataDir.exists() ? StorageUtils.folderSize(appDataDir) : 0L);
                StorageGraphBar appSegment = new StorageGraphBar(StorageUtils.percentOf(appTotalBytes, internalStats.totalBytes), ContextCompat.getColor(requireContext(), android.R.color.holo_orange_dark), "App",
                        Formatter.formatFileSize(requireContext(), appTotalBytes));
                // Bars appear in the order Used, App, Free. Used has the app's bytes subtracted so
                // they are counted once; for example, 40 GB used with 150 MB of app data leaves
                // about 39.85 GB for Used.
                internalStorageGraphView.setStorageGraphBars(new StorageGraphBar(StorageUtils.percentOf(Math.abs(internalStats.usedBytes - appTotalBytes), internalStats.totalBytes), ContextCompat.getColor(requireContext(), R.color.colorAccent),
                        "Used", Formatter.formatFileSize(requireContext(), Math.abs(internalStats.usedBytes) - appTotalBytes)), appSegment,
                        new StorageGraphBar(internalStats.freeShare, ContextCompat.getColor(requireContext(), R.color.grey_500), "Free",
                        Formatter.formatFileSize(requireContext(), internalStats.freeBytes)));
                internalStorageGraphView.setVisibility(View.VISIBLE);
            } else {
                internalStorageGraphView.setVisibility(View.GONE);
            }
            // The SD-card graph follows the same steps, but its App segment counts only the app's
            // folder on the card, without the internal data directory.
            File sdCardDir = StorageUtils.getSdCardDir(requireContext());
            StorageStats sdCardStats;
            if (sdCardDir == null) {
                sdCardStats = null;
            } else {
                sdCardStats = StorageUtils.statsFor(sdCardDir);
            }
            if (sdCardStats != null) {
                Context context = requireContext();
                File sdCardRoot = StorageUtils.getSdCardDir(context);
                File appDataDir;
                if (sdCardRoot != null) {
                    String appDataPath = sdCardRoot.getAbsolutePath() + "/Android/data/"
                            + context.getApplicationContext().getPackageName();
                    appDataDir = new File(appDataPath);
                    if (!appDataDir.exists()) {
                        appDataDir = null;
                    }
                } else {
                    appDataDir = null;
                }
                // noBytes is 0, so an absent folder on the card adds nothing.
                long appBytes = appDataDir != null && appDataDir.exists() ? StorageUtils.folderSize(appDataDir) : noBytes;
                StorageGraphBar appSegment = new StorageGraphBar(StorageUtils.percentOf(appBytes, sdCardStats.totalBytes), ContextCompat.getColor(requireContext(), android.R.color.holo_orange_dark), "App",
                        Formatter.formatFileSize(requireContext(), appBytes));
                // The SD-card Used bar is usedBytes minus the app's bytes on the card, computed
                // the same way for both the percentage and the label.
                sdCardStorageGraphView.setStorageGraphBars(new StorageGraphBar(StorageUtils.percentOf(sdCardStats.usedBytes - appBytes, sdCardStats.totalBytes), ContextCompat.getColor(requireContext(), R.color.colorAccent), "Used",
                        Formatter.formatFileSize(requireContext(), sdCardStats.usedBytes - appBytes)), appSegment,
                        new StorageGraphBar(sdCardStats.freeShare, ContextCompat.getColor(requireContext(), R.color.grey_500), "Free",
                        Formatter.formatFileSize(requireContext(), sdCardStats.freeBytes)));
                sdCardStorageGraphView.setVisibility(View.VISIBLE);
            } else {
                sdCardStorageGraphView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists saved web pages and PDFs from the app's external Documents folder. It builds its own
     * view tree in onCreateView instead of inflating a layout.
     */
    public static final class LocalFilesFragment extends BaseSwipeFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            BaseRecyclerView recyclerView = new BaseRecyclerView(requireContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            FileNameComparator comparator = FileNameComparator.INSTANCE;
            List<File> files = new ArrayList<>();
            // getExternalFilesDir creates <storage>/Android/data/<package>/files/Documents when
            // needed. It returns null when shared storage is unavailable, and requireNonNull then
            // throws.
            File documentsDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            Objects.requireNonNull(documentsDir);
            // Saved pages and PDFs directly inside the documents folder.
            Sequence sequence = SequencesKt.filter(SequencesKt.filter(FilesKt.walk(documentsDir, kotlin.io.FileWalkDirection.TOP_DOWN).maxDepth(1), RegularFileFilter.INSTANCE), DocumentFileFilter.INSTANCE);
            List sortedFiles = SequencesKt.toMutableList(sequence);
            // Sorted by FileNameComparator before being copied into files, so the list order is
            // the display order.
            CollectionsKt.sortWith(sortedFiles, comparator);
            for (File file : (List<File>) sortedFiles) {
                files.add(file);
            }
            // The holder is given to the binder before the menu handler exists. It is filled once
            // the adapter that the handler needs has been created.
            Ref.ObjectRef menuHandler = new Ref.ObjectRef<>();
            GenericListAdapter fileAdapter = new GenericListAdapter<>(null);
            fileAdapter.layoutRes = R.layout.item_file;
            fileAdapter.items = files;
            FileItemBinder binder = new FileItemBinder(files, this, menuHandler);
            fileAdapter.onPositionBound = binder;
            // The binder, tap handler and menu handler all share the files list with the adapter,
            // so a position means the same file in each.
            fileAdapter.onItemClick = new FileItemClickHandler(files, this);
            menuHandler.element = new FileItemMenuHandler(files, this, fileAdapter);
            recyclerView.setAdapter(fileAdapter);
            // swipeBackLayout comes from BaseSwipeFragment; the recycler view is placed inside it,
            // and the layout is returned as this fragment's root.
            SwipeBackLayout swipeLayout = this.swipeBackLayout;
            swipeLayout.addView(recyclerView);
            swipeLayout.fragment = this;
            swipeLayout.contentView = recyclerView;
            return this.swipeBackLayout;
        }
    }
}
