/*
 * Runs the browser screen on top of the tab state in WebTabManager's static fields: tabs,
 * currentTab, and listener, which points here while the view exists so page events arrive through
 * the WebTabListener methods. Tabs are made by openTab, openUrl, loadHome and onCreateWindow but
 * reach the screen only through showTab, which moves the tab's view into contentFrame and rebinds
 * toolbar, console and block count. binding is null outside onCreateView to onDestroyView, so
 * methods reachable from posts, callbacks and other screens check it first. Back runs
 * navigateBack, which closes the topmost open layer before going back in the page.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.listener.SpeechListener;
import aa.youhou.model.home.view.GridRecyclerView;
import aa.youhou.webkit.WebViewManagerView;
import aa.youhou.widget.AutoCompleteEditText;
import aa.youhou.widget.ClearButton;
import aa.youhou.widget.DoubleClickTextView;
import aa.youhou.widget.FullscreenHolder;
import aa.youhou.widget.GestureLayout;
import aa.youhou.widget.IndicatorImageButton;
import aa.youhou.widget.PullRefreshLayout;
import aa.youhou.widget.VDHLayout;
import aa.youhou.widget.VerticalViewPager;
import aa.youhou.widget.ViewPager1Indicator;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.adapter.LogAdapter;
import app.adapter.MenuItemAdapter;
import app.adapter.SearchPanelAdapter;
import app.adapter.TabAdapter;
import app.adapter.ViewPagerAdapter;
import app.browser2.BrowserWebView;
import app.browser3.WebTab;
import app.browser3.WebTabListener;
import app.browser3.WebTabManager;
import app.dao.BookmarkDao;
import app.dao.SearchDaoImpl;
import app.dao.SearchHistoryDao;
import app.dialog.ItemMenuClickListener;
import app.entity.Bookmark;
import app.files.MenuCustomItem;
import app.files.SearchType;
import app.listeners.ClickActionHandler;
import app.listeners.ClickActionListener;
import app.model.FileItem;
import app.settings.AdBlockSettingsFragment;
import app.share.ExploreDialogFragment;
import app.share.TranslateJob;
import app.ui.binding.ComponentState;
import app.ui.binding.MainLayoutBinding;
import app.ui.binding.PanelSection;
import app.ui.binding.SearchBarBinding;
import app.util2.AppLayoutSettings;
import app.util2.BitmapQrDecoder;
import app.util2.DownloadHelper;
import app.util2.SettingsPrefs;
import app.util3.ToolbarViewUtils;
import app.util3.UiUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import util.SearchPanelWatcher;

/**
 * The browser screen, added by aa.youhou.ui.activities.MainActivity under the tag
 * "fragment_browser". It shows the current tab (a web tab or the home grid) between the top bar
 * and the bottom bar, and owns the panels that slide over them: main menu, tab list, address and
 * search panel, find in page, console. Every web tab reports to it (WebTabListener).
 */
public class BrowserFragment extends Fragment implements WebTabListener {

    /** Searches in the search panel: row n is searchEntries[n]. */
    public final List<b0.SearchEntry> searchEntries = new ArrayList<>();
    /**
     * Assigned in bindSearchPanel; refreshSearchHistory and showSuggestions notify it after
     * rebuilding searchItems, and skip that while it is still null.
     */
    public RecyclerView.Adapter<?> searchPanelAdapter;
    /** Null while the view does not exist. */
    public MainLayoutBinding binding;
    /**
     * Built in onViewCreated together with speechListener, whose listener is SpeechDialogListener.
     */
    public AppCompatDialog speechDialog;
    public SpeechListener speechListener;
    /**
     * Shut down and cleared in onDestroy, which a view recreation does not reach.
     */
    public TextToSpeech textToSpeech;
    /** Picks the home grid's logo image (the home toolbar's last action). */
    public ActivityResultLauncher<String> imagePickerLauncher;
    /** The full-screen video view while one is shown; the activity keeps the volume keys then. */
    public View overlay;
    /** An open popup (gesture options); the activity keeps the volume keys while it is shown. */
    public PopupWindow popup;

    /**
     * The search panel's rows: one history row (kind 2) per searchEntries entry, in the same
     * order, then the suggestion rows (kind 1) showSuggestions appends. A position at or past
     * searchEntries.size() is a suggestion.
     */
    private final List<SearchType> searchItems = new ArrayList<>();
    /** Suggested words for the search panel and the address field's completion. */
    private final ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Set with overlay in onShowCustomView; onHideCustomView calls it once and clears it, so the
     * page is told only once that its full-screen view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private TabAdapter tabAdapter;
    private LogAdapter logAdapter;
    /**
     * Created by bindSearchPanel and released in onDestroyView; null until the view is bound.
     */
    private SearchPanelWatcher searchPanelWatcher;
    /**
     * Last state given to setBarsHidden; repeated swipes in the same direction return early
     * instead of starting another animation.
     */
    private boolean barsHidden;
    /**
     * Registered and unregistered with the view, and run once by hand in onViewCreated with a null
     * key so the stored full-screen setting applies at start.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener fullScreenListener = new FullScreenPrefListener(this);
    /** An edit of the main menu's layout (AppLayoutFragment saves it under this key) shows in the menu at once. */
    private final SharedPreferences.OnSharedPreferenceChangeListener menuLayoutListener = (prefs, key) -> {
        if ("sp_app_layout_main_menu".equals(key) && binding != null) {
            // Posted: right after saving, the layout screen makes its list the cached layout.
            binding.pager.post(this::buildMenu);
        } else if ("sp_app_layout_actionbar_1".equals(key) && binding != null) {
            binding.footer.post(this::applyBarOrder);
        }
    };

    /**
     * Added with the fragment as lifecycle owner, so it is active whenever the fragment is
     * started, whether or not Back has anything to close.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!navigateBack()) {
                // Nothing left to close or go back to: let the activity finish.
                setEnabled(false);
                requireActivity().onBackPressed();
                setEnabled(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the fragment starts, as the result API requires; the
        // picked image goes to onLogoPicked.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onLogoPicked);
        // Tied to the fragment, not its view, so it is removed only when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        // Pages and the tool screens post addresses to open under this key.
        getParentFragmentManager().setFragmentResultListener("requestKey_browser", this, (requestKey, result) -> {
            // One result may carry any of the three keys; each is handled on its own, in this
            // order.
            String loadUrl = result.getString("bundleKey_loadUrl");
            if (loadUrl != null) {
                openUrl(loadUrl);
            }
            // History's "open in new tab" sends its chosen addresses as a list.
            ArrayList<String> newTabs = result.getStringArrayList("bundleKey_newTab");
            // A missing list is treated as empty. Each address opens in its own foreground tab, so
            // the last one ends up shown.
            for (String newTab : newTabs != null ? newTabs : new ArrayList<String>()) {
                openTab(newTab);
            }
            String scanResult = result.getString("bundleKey_scanResult");
            if (scanResult != null) {
                showScanResult(scanResult);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_browser, container, false);
        // binding is set here and cleared in onDestroyView; every later use checks it for null.
        binding = bind(root);
        return root;
    }

    /** Builds the binding from fragment_browser. */
    private static MainLayoutBinding bind(View root) {
        // The find-bar views, handed to SearchBarBinding by position.
        SearchBarBinding searchBar = new SearchBarBinding(
                root.findViewById(R.id.browser_find_bar),
                root.findViewById(R.id.browser_find_input),
                root.findViewById(R.id.browser_find_prev),
                root.findViewById(R.id.browser_find_close),
                root.findViewById(R.id.browser_find_count),
                root.findViewById(R.id.browser_find_bar),
                root.findViewById(R.id.browser_find_next));
        FrameLayout console = root.findViewById(R.id.browser_console);
        // The console frame, its clear button and its log list; onViewCreated and bindConsole read
        // them back as dependencies, ordered and visited.
        ComponentState consoleHolder = new ComponentState(console, (Button) root.findViewById(R.id.browser_console_clear),
                root.findViewById(R.id.browser_console_list), console);
        CoordinatorLayout coordinator = (CoordinatorLayout) root;
        // The constructor takes its views by position, so this order must match
        // MainLayoutBinding's; a cast throws ClassCastException at once if the layout gives an id
        // another view type.
        return new MainLayoutBinding(coordinator,
                (FrameLayout) root.findViewById(R.id.browser_content),
                (ImageView) root.findViewById(R.id.browser_logo),
                (GestureLayout) root.findViewById(R.id.browser_gesture),
                (FloatingActionButton) root.findViewById(R.id.browser_new_tab),
                consoleHolder,
                searchBar,
                (ImageButton) root.findViewById(R.id.browser_back),
                (ImageButton) root.findViewById(R.id.browser_forward),
                (ImageButton) root.findViewById(R.id.browser_menu_refresh),
                (ImageButton) root.findViewById(R.id.browser_home),
                (LinearLayout) root.findViewById(R.id.browser_video_bar),
                (TextView) root.findViewById(R.id.browser_status),
                (ViewPager1Indicator) root.findViewById(R.id.browser_menu_indicator),
                (VerticalViewPager) root.findViewById(R.id.browser_menu_pager),
                (FrameLayout) root.findViewById(R.id.browser_menu_panel),
                (ImageButton) root.findViewById(R.id.browser_menu),
                (LinearProgressIndicator) root.findViewById(R.id.browser_progress),
                (Button) root.findViewById(R.id.browser_retry),
                (LinearLayout) root.findViewById(R.id.browser_empty),
                (TextView) root.findViewById(R.id.browser_empty_text),
                PanelSection.bind(root.findViewById(R.id.browser_search_panel)),
                root.findViewById(R.id.browser_divider),
                coordinator,
                (PullRefreshLayout) root.findViewById(R.id.browser_refresh),
                (ImageButton) root.findViewById(R.id.browser_menu_close),
                (ClearButton) root.findViewById(R.id.browser_clear_tabs),
                (RecyclerView) root.findViewById(R.id.browser_tab_list),
                (ImageButton) root.findViewById(R.id.browser_private),
                (FrameLayout) root.findViewById(R.id.browser_tab_panel),
                (VDHLayout) root.findViewById(R.id.browser_toolbar),
                (TextView) root.findViewById(R.id.browser_tab_count),
                (LinearLayout) root.findViewById(R.id.browser_footer),
                (AppCompatImageButton) root.findViewById(R.id.browser_options),
                (AppCompatImageButton) root.findViewById(R.id.browser_share),
                (AppCompatImageButton) root.findViewById(R.id.browser_favorite),
                (AppCompatImageButton) root.findViewById(R.id.browser_download),
                (IndicatorImageButton) root.findViewById(R.id.browser_indicator),
                (DoubleClickTextView) root.findViewById(R.id.browser_title),
                (ImageButton) root.findViewById(R.id.browser_menu_help),
                (LinearLayout) root.findViewById(R.id.browser_main));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainLayoutBinding b = binding;
        // Page events reach the screen only through this static listener; onResume sets it again
        // and onDestroyView clears it.
        WebTabManager.listener = this;

        // Top bar
        b.titleText.setOnClickListener(new BrowserClickListener(this, 23));
        // The number given to BrowserClickListener or BrowserLongClickListener picks the action it
        // runs; 0, for one, is shared by the retry button, the menu's refresh button and
        // pull-to-refresh.
        b.titleText.setOnLongClickListener(new BrowserLongClickListener(this, 3));
        b.indicatorButton.setOnClickListener(new BrowserClickListener(this, 21));
        b.favoriteButton.setOnClickListener(v -> toggleBookmark());
        b.downloadButton.setOnClickListener(v -> openFragment(new DownloadManagerFragment()));
        // Share is the main-menu action with oid 0, run as if chosen from the menu.
        b.shareButton.setOnClickListener(v -> runMenuAction(0));
        b.optionsButton.setOnClickListener(new BrowserClickListener(this, 24));
        // The layout's boolean is inverted before onHorizontalSwipe: true moves to the previous
        // tab, false to the next.
        b.detailLayout.setOnChangedListener(swipedRight -> onHorizontalSwipe(!swipedRight));

        // Bottom bar
        b.backButton.setOnClickListener(v -> navigateHistory(true));
        // Forward only moves within the page history; Back may also show the home grid.
        b.forwardButton.setOnClickListener(v -> navigateHistory(false));
        // null shows the home grid's top folder.
        b.homeButton.setOnClickListener(v -> loadHome(null));
        b.menuButton.setOnClickListener(new BrowserClickListener(this, 26));
        b.menuButton.setOnLongClickListener(new BrowserLongClickListener(this, 5));
        // The tabs button has no field in the binding, so it is looked up by id.
        View tabsButton = view.findViewById(R.id.browser_tabs);
        tabsButton.setOnClickListener(new BrowserClickListener(this, 25));
        tabsButton.setOnLongClickListener(new BrowserLongClickListener(this, 4));
        b.logoImage.setOnClickListener(new BrowserClickListener(this, 1));
        b.logoImage.setOnTouchListener(new BottomBarSwipeListener(this));

        // Page area
        b.gestureLayout.setGestureListener(new SwipeBackListener(this));
        // Returning true tells the refresh layout the child can still scroll up, which blocks the
        // pull: only a web tab scrolled to its very top can be pulled to refresh, never the home
        // grid.
        b.refreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            WebTab tab = WebTabManager.currentTab;
            return !(tab instanceof WebViewManagerView) || ((WebViewManagerView) tab).getCurrent().getScrollY() > 0;
        });
        b.refreshLayout.setOnRefreshListener(() -> {
            // The spinner stops at once; the reload itself is action 0, the one the retry and
            // refresh buttons run.
            b.refreshLayout.setRefreshing(false);
            new BrowserClickListener(this, 0).onClick(b.refreshLayout);
        });
        b.retryButton.setOnClickListener(new BrowserClickListener(this, 0));
        view.findViewById(R.id.browser_video_play).setOnClickListener(new BrowserClickListener(this, 2));
        view.findViewById(R.id.browser_video_float).setOnClickListener(new BrowserClickListener(this, 3));
        view.findViewById(R.id.browser_video_more).setOnClickListener(new BrowserClickListener(this, 4));
        view.findViewById(R.id.browser_video_close).setOnClickListener(new BrowserClickListener(this, 5));

        // Console
        FrameLayout console = (FrameLayout) b.headerHolder.dependencies;
        // The console's frame and list come back out of the ComponentState built in bind.
        RecyclerView consoleList = (RecyclerView) b.headerHolder.visited;
        consoleList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A long press on a console line goes to CopyConsoleLineAction.
        ToolbarViewUtils.INSTANCE.setItemLongClickListener(consoleList, new CopyConsoleLineAction(this));
        // The console is shown only when the sp_console setting is on; it defaults to hidden.
        console.setVisibility(SettingsPrefs.getPrefs().getBoolean(getString(R.string.sp_console), false) ? View.VISIBLE : View.GONE);

        // Panels start out of sight below their resting place.
        b.divider.setOnClickListener(v -> dismissMenu());
        b.overlayFrame.post(new PanelRunnable(this, 2));
        b.loadingFrame.post(new PanelRunnable(this, 3));
        b.closeButton.setOnClickListener(v -> dismissMenu());
        b.refreshButton.setOnClickListener(new BrowserClickListener(this, 0));
        b.helpButton.setOnClickListener(v -> {
            dismissMenu();
            openFragment(new HomeCustomizeFragment());
        });
        // The menu pager and the bottom-bar order come from the saved layouts; menuLayoutListener
        // rebuilds them when those settings change.
        buildMenu();
        applyBarOrder();

        // Tab list
        tabAdapter = new TabAdapter(WebTabManager.tabs);
        // The adapter is built on WebTabManager.tabs; code here that changes that list calls
        // refreshTabList or notifies the adapter afterwards.
        tabAdapter.setOnItemClick(new ResourceListClickHandler(this, WebTabManager.tabs));
        // A long press closes the tab at once, with no confirmation.
        tabAdapter.setOnItemLongClick((v, position) -> {
            removeTabView(WebTabManager.INSTANCE.getTab(position));
            refreshTabList();
            return Unit.INSTANCE;
        });
        // The badge opens the per-tab popup menu for that position.
        tabAdapter.setOnBadgeClick((v, position) -> {
            showTabMenu(v, position);
            return Unit.INSTANCE;
        });
        // Card style lays tabs out two per row; the setting is read when the view is created.
        b.recyclerView.setLayoutManager(SettingsPrefs.isTabCardStyle()
                ? new GridLayoutManager(requireContext(), 2) : new LinearLayoutManager(requireContext()));
        b.recyclerView.setAdapter(tabAdapter);
        ToolbarViewUtils.INSTANCE.setItemClickListener(b.recyclerView, new ViewHolderClickLambda(this));
        b.fabButton.setOnClickListener(v -> {
            openNewTab();
            dismissMenu();
        });
        // Iterates a copy because removeTabView removes from WebTabManager.tabs. The current tab
        // is always among those left, so the last removal empties the list and opens one fresh
        // home tab: clearing always leaves exactly one tab.
        b.clearButton.setOnClickListener(v -> {
            for (WebTab tab : new ArrayList<>(WebTabManager.tabs)) {
                removeTabView(tab);
            }
            refreshTabList();
            dismissMenu();
        });
        // This button flips the sp_incognito setting and is tinted with the accent colour while
        // incognito is on; every open web tab reapplies its cookie settings so pages already open
        // follow the change.
        b.sortButton.setOnClickListener(v -> {
            SettingsPrefs.putPreference(getString(R.string.sp_incognito), !SettingsPrefs.isIncognito());
            b.sortButton.setColorFilter(SettingsPrefs.isIncognito()
                    ? UiUtils.getColorCompat(requireContext(), R.color.colorAccent)
                    : UiUtils.resolveAttrData(requireContext(), R.attr.textColor));
            for (WebTab tab : WebTabManager.tabs) {
                if (tab instanceof WebViewManagerView) {
                    ((WebViewManagerView) tab).getCurrent().applyCookieSettings();
                }
            }
        });

        bindSearchPanel(b.toolbarHolder);
        bindFindBar(b.searchBar);

        // Speech input for the search panel
        speechListener = new SpeechListener(requireContext());
        // The recognizer belongs to the fragment; onDestroy destroys it.
        speechListener.listener = new SpeechDialogListener(this);
        speechDialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.action_please_speak)
                .setMessage(" ")
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        // Both preference listeners are removed again in onDestroyView.
        SettingsPrefs.getPrefs().registerOnSharedPreferenceChangeListener(fullScreenListener);
        SettingsPrefs.getPrefs().registerOnSharedPreferenceChangeListener(menuLayoutListener);
        // Called by hand with a null key so the stored full-screen state applies without waiting
        // for a change.
        fullScreenListener.onSharedPreferenceChanged(SettingsPrefs.getPrefs(), null);
        updateEyeMode(SettingsPrefs.isEyeMode());

        // Tabs live in WebTabManager and outlive a recreated view; a first start opens the home.
        if (WebTabManager.tabs.isEmpty()) {
            openNewTab();
        } else {
            // With no tab marked current, the first tab is shown.
            WebTab current = WebTabManager.currentTab != null ? WebTabManager.currentTab : WebTabManager.INSTANCE.getTab(0);
            WebTabManager.currentTab = null;
            // The tab's view may still belong to the old layout; showTab moves it into the new
            // content frame.
            showTab(current);
        }
        refreshTabList();
        // savedInstanceState is null only on a fresh start, not after recreation, so the launch
        // intent and the start-up jobs run once.
        if (savedInstanceState == null) {
            handleIntent(requireActivity().getIntent());
            lastInit();
        }
    }

    /** The start-up jobs: search engine strings, suggestion lists, clipboard, daily wallpaper. */
    private void lastInit() {
        // Each job is launched on the IO dispatcher in the scope UiUtils.lifecycleScope gives for
        // this fragment.
        BuildersKt.launch(UiUtils.lifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> LastInitKt.lastInit(continuation));
        BuildersKt.launch(UiUtils.lifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new LoadSuggestionsJob(this, null));
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // hasPrimaryClip is checked before reading; only a clip with at least one item starts
        // ClipTextPrinter, on the main dispatcher.
        ClipData clip = clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip() : null;
        if (clip != null && clip.getItemCount() > 0) {
            BuildersKt.launch(UiUtils.lifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new ClipTextPrinter(clip, this, null));
        }
        // The daily wallpaper is fetched once a day while the setting is on.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Only the day of the month is compared. Worked: stored 14 and today 14 skips; today 15
        // stores 15 and fetches. The day is stored before the job starts, so a second start that
        // day never launches it again.
        if (SettingsPrefs.getPrefs().getBoolean(getString(R.string.sp_daily_wallpaper), false)
                && SettingsPrefs.getPrefs().getInt("sp_change_wallpaper_day", 0) != today) {
            SettingsPrefs.putPreference("sp_change_wallpaper_day", today);
            BuildersKt.launch(UiUtils.lifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new BrowserLastInitCoroutine(this).execute(continuation));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume as well as in onViewCreated, so the resumed screen receives page
        // events.
        WebTabManager.listener = this;
        WebTab tab = WebTabManager.currentTab;
        // Only a web tab has pages to resume; the home grid needs nothing.
        if (tab instanceof WebViewManagerView) {
            ((WebViewManagerView) tab).resume();
        }
    }

    @Override
    public void onPause() {
        WebTab tab = WebTabManager.currentTab;
        if (tab != null) {
            // The current tab's refresh runs before the fragment pauses, as showTab does for a tab
            // being left.
            tab.refresh();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The listeners touch binding, so they are removed before it is cleared.
        SettingsPrefs.getPrefs().unregisterOnSharedPreferenceChangeListener(fullScreenListener);
        SettingsPrefs.getPrefs().unregisterOnSharedPreferenceChangeListener(menuLayoutListener);
        if (searchPanelWatcher != null) {
            searchPanelWatcher.release();
        }
        if (binding != null) {
            // The tab views are kept by WebTabManager; they leave this layout with it.
            binding.contentFrame.removeAllViews();
        }
        // Cleared only if it still points here, so a listener set by another screen in the
        // meantime is kept.
        if (WebTabManager.listener == this) {
            WebTabManager.listener = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The speech engine and recognizer live with the fragment, not its view, so they are
        // released here rather than in onDestroyView.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        if (speechListener != null && speechListener.recognizer != null) {
            speechListener.recognizer.destroy();
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------------------------------
    // Intents and results

    /**
     * The launcher's actions: aa.youhou.SEARCH opens the search panel, SCAN the scanner, MONKEY the
     * user scripts, BOOKMARK the bookmarks, "any" the tab list; ACTION_VIEW opens its address.
     */
    public void handleIntent(Intent intent) {
        // Public, so it may be called with no view; with no intent, no action or no view it does
        // nothing.
        if (intent == null || intent.getAction() == null || binding == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "aa.youhou.SEARCH":
                openSearch(null);
                break;
            case "aa.youhou.SCAN":
                openFragment(new ScannerFragment(false, 1));
                break;
            case "aa.youhou.MONKEY":
                ScriptFragment scripts = new ScriptFragment(false, false);
                scripts.setOnValueChanged(new EvaluateScriptFunction());
                openFragment(scripts);
                break;
            case "aa.youhou.BOOKMARK":
                // Bookmarks open through main-menu action 10, the same one
                // javascript.open('BookmarkActivity') runs.
                runMenuAction(10);
                break;
            case "any":
                // After layout, so the tab list slides in from its measured height.
                binding.loadingFrame.post(() -> {
                    if (binding != null) {
                        new BrowserClickListener(this, 25).onClick(binding.loadingFrame);
                    }
                });
                break;
            // A viewed address always opens in a new foreground tab.
            case Intent.ACTION_VIEW:
                Uri data = intent.getData();
                if (data != null) {
                    openTab(data.toString());
                }
                break;
            default:
                break;
        }
        // Handled once: a recreated activity must not repeat it.
        intent.setAction(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6666: the cropped screenshot (MenuActionClickListener) is scanned for a QR code.
        if (requestCode == 6666 && resultCode == Activity.RESULT_OK) {
            // decodeFile returns null for a missing or unreadable file, which ends in the
            // not-detected toast, like an image without a code.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(requireContext().getCacheDir(), "crop.jpg").getAbsolutePath());
            String text = bitmap == null ? null : BitmapQrDecoder.decodeQr(bitmap);
            if (text == null || text.length() == 0) {
                UiUtils.showToastRes(requireContext(), R.string.toast_qr_code_not_detected);
            } else {
                showScanResult(text);
            }
        }
    }

    /** The home grid's logo, picked through the system picker, goes to filesDir/logo.png. */
    private void onLogoPicked(Uri uri) {
        // A cancelled picker gives null; a detached fragment has no context to write with.
        if (uri == null || getContext() == null) {
            return;
        }
        try (java.io.InputStream in = requireContext().getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(new File(requireContext().getFilesDir(), "logo.png"))) {
            // Copied in 8 KB chunks into filesDir/logo.png; FileOutputStream truncates any earlier
            // logo.
            byte[] buffer = new byte[8192];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (java.io.IOException e) {
            // On a read or write error the home grid is left as it was.
            UiUtils.showToastRes(requireContext(), R.string.toast_failed);
            return;
        }
        WebTab tab = WebTabManager.currentTab;
        // A home grid on screen is released, as loadHome does for a grid already shown.
        if (tab instanceof GridRecyclerView) {
            ((GridRecyclerView) tab).release();
        }
    }

    private void showScanResult(String text) {
        // Both buttons go to ValueActionClickListener with the scanned text: 4 for the search
        // button, 1 for the copy button.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.dialog_title_scan_info)
                .setMessage(text)
                .setPositiveButton(R.string.action_menu_search, new ValueActionClickListener(this, text, 4))
                .setNegativeButton(R.string.action_menu_copy, new ValueActionClickListener(this, text, 1))
                .show();
    }

    // ------------------------------------------------------------------------------------------
    // Tabs

    /** Opens a home tab and shows it. */
    public void openNewTab() {
        // The home tab is appended to the tab list and shown.
        WebTab tab = createHomeTab();
        WebTabManager.INSTANCE.addTab(tab);
        showTab(tab);
    }

    private GridRecyclerView createHomeTab() {
        GridRecyclerView grid = new GridRecyclerView(requireContext());
        grid.setBrowserController(this);
        grid.release();
        return grid;
    }

    private WebViewManagerView createWebTab() {
        WebViewManagerView tab = new WebViewManagerView(requireContext());
        tab.setBrowserController(this);
        return tab;
    }

    /** Opens url in a new tab; in front unless foreground is false. */
    public void openTab(String url, boolean foreground, Map<String, String> headers) {
        // Empty or null addresses are ignored, so no blank tab is made.
        if (url == null || url.length() == 0) {
            return;
        }
        WebViewManagerView tab = createWebTab();
        // The text goes through toUrl first, so a plain word becomes a search address.
        tab.loadUrl(toUrl(url), headers);
        // The tab is already loading when it joins the list; a background tab is not shown, only
        // confirmed with a toast.
        WebTabManager.INSTANCE.addTab(tab);
        if (foreground) {
            showTab(tab);
        } else {
            UiUtils.showToastRes(requireContext(), R.string.toast_added_successfully);
        }
    }

    public void openTab(String url) {
        openTab(url, true, null);
    }

    /** Loads url in the current web tab; the home grid is replaced by a web tab, or newTab opens one. */
    public void openUrl(String url, boolean newTab, Map<String, String> headers) {
        if (url == null || url.length() == 0) {
            return;
        }
        WebTab current = WebTabManager.currentTab;
        // newTab holds only from a web tab; from the home grid the grid itself is swapped for the
        // page. Worked: grid current and newTab true turns newTab false and ends in replaceTab
        // below.
        if (newTab && !(current instanceof WebViewManagerView)) {
            newTab = false;
        }
        // No current tab at all also means a new tab.
        if (newTab || current == null) {
            openTab(url, true, headers);
            return;
        }
        // An open search panel is closed before loading.
        setPanelVisible(false);
        if (current instanceof WebViewManagerView) {
            ((WebViewManagerView) current).loadUrl(toUrl(url), headers);
            updateToolbar();
            return;
        }
        // The home grid is replaced in place: the web tab takes the grid's index in the list.
        WebViewManagerView tab = createWebTab();
        tab.loadUrl(toUrl(url), headers);
        replaceTab(current, tab);
    }

    public void openUrl(String url) {
        openUrl(url, false, null);
    }

    /** Typed text: an address is opened, anything else searched with the chosen engine. */
    public void loadUrl(String text, boolean newTab) {
        // Blank text is ignored; surrounding spaces never reach the address.
        if (text == null || text.trim().length() == 0) {
            return;
        }
        if (newTab) {
            openTab(text.trim());
        } else {
            openUrl(text.trim());
        }
    }

    public void loadUrl(String text) {
        loadUrl(text, false);
    }

    /** Pasted text goes into the search panel for the user to confirm. */
    public void handleUrl(String text) {
        openSearch(text);
    }

    /** Shows the home grid in the current tab (path null is the top folder). */
    public void loadHome(String path) {
        // rootPath is static, shared by every home grid, and set before the grid is released or
        // created below.
        GridRecyclerView.rootPath = path == null ? "/" : path;
        WebTab current = WebTabManager.currentTab;
        // A grid already on screen is only released again, with no tab change.
        if (current instanceof GridRecyclerView) {
            ((GridRecyclerView) current).release();
            return;
        }
        if (current == null) {
            openNewTab();
            return;
        }
        replaceTab(current, createHomeTab());
    }

    /** Puts next at old's place in the tab list and shows it; old is released. */
    private void replaceTab(WebTab old, WebTab next) {
        // When old is not in the list, next is appended instead.
        int index = WebTabManager.INSTANCE.indexOfTab(old);
        if (index < 0) {
            WebTabManager.INSTANCE.addTab(next);
        } else {
            WebTabManager.tabs.set(index, next);
        }
        // The replaced web tab's history is cleared; it is out of the list from now on.
        if (old instanceof WebViewManagerView) {
            ((WebViewManagerView) old).clearHistory();
        }
        // Clearing currentTab keeps showTab from calling refresh on the tab just replaced, since
        // showTab refreshes whatever tab was current before.
        if (WebTabManager.currentTab == old) {
            WebTabManager.currentTab = null;
        }
        showTab(next);
        // The list and the toolbar are refreshed because a tab entry changed.
        onTabsChanged();
    }

    /** Puts tab on screen and makes it current. */
    public void showTab(WebTab tab) {
        // A null tab or a call with no view is ignored.
        if (tab == null || binding == null) {
            return;
        }
        WebTab previous = WebTabManager.currentTab;
        // Only a different previous tab is refreshed; showing the current tab again leaves it
        // alone.
        if (previous != null && previous != tab) {
            previous.refresh();
        }
        WebTabManager.currentTab = tab;
        View view = (View) tab;
        ViewParent parent = view.getParent();
        // A view can have only one parent, so a tab view still attached elsewhere is detached
        // first; contentFrame then holds only this tab's view.
        if (parent != binding.contentFrame) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            binding.contentFrame.removeAllViews();
            binding.contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (tab instanceof WebViewManagerView) {
            // Tabs outlive the fragment's view, so each show sets this fragment as controller
            // again on the tab and its current page, binds the console to that page and shows its
            // block count.
            WebViewManagerView web = (WebViewManagerView) tab;
            web.setBrowserController(this);
            web.resume();
            web.getCurrent().setBrowserController(this);
            bindConsole(web.getCurrent());
            updateBlockCount(web.getCurrent().blockCount);
        } else if (tab instanceof GridRecyclerView) {
            ((GridRecyclerView) tab).setBrowserController(this);
            bindConsole(null);
            updateBlockCount(0);
        }
        // The status line and the video bar belong to the page left behind; onSecureState and
        // onTabSelected show them again when the new page calls for it.
        binding.statusText.setVisibility(View.GONE);
        binding.bottomBar.setVisibility(View.GONE);
        updateToolbar();
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    /** Chooses tab from the tab list: shows it and closes the list. */
    public void selectTab(WebTab tab) {
        showTab(tab);
        dismissMenu();
    }

    public void switchToTab(WebTab tab) {
        showTab(tab);
    }

    /** The tab after (next) or before the current one, or null at the end of the list. */
    public WebTab getAdjacentTab(boolean next) {
        // Worked: three tabs, current at 2: next gives 3, past the end, so null; previous gives
        // tab 1. An index of -1, with no current tab, always gives null.
        int index = WebTabManager.INSTANCE.getCurrentTabIndex();
        int target = next ? index + 1 : index - 1;
        if (index < 0 || target < 0 || target >= WebTabManager.INSTANCE.getTabCount()) {
            return null;
        }
        return WebTabManager.INSTANCE.getTab(target);
    }

    /** A swipe on the top bar or the gesture button switches to the neighbouring tab. */
    public void onHorizontalSwipe(boolean left) {
        WebTab tab = getAdjacentTab(left);
        if (tab != null) {
            showTab(tab);
        }
    }

    /** Closes tab; the last tab is replaced by a new home tab. */
    public void removeTabView(WebTab tab) {
        if (tab == null) {
            return;
        }
        int index = WebTabManager.INSTANCE.indexOfTab(tab);
        boolean wasCurrent = tab == WebTabManager.currentTab;
        // The view is taken off the screen only if it is the one shown here.
        if (binding != null && ((View) tab).getParent() == binding.contentFrame) {
            binding.contentFrame.removeView((View) tab);
        }
        // removeTab also destroys a web tab's pages.
        WebTabManager.INSTANCE.removeTab(tab);
        // The index was read before removal, so the tab now at that index, or else the last one,
        // is shown. Worked: A, B, C with C current at 2 leaves two tabs, min(2, 1) gives 1, so B
        // shows; closing A at 0 shows B, now at 0.
        if (wasCurrent) {
            WebTabManager.currentTab = null;
            // Closing the only tab leaves a fresh home tab.
            if (WebTabManager.tabs.isEmpty()) {
                openNewTab();
            } else {
                showTab(WebTabManager.INSTANCE.getTab(Math.max(0, Math.min(index, WebTabManager.INSTANCE.getTabCount() - 1))));
            }
        }
    }

    public void refreshTabList() {
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
        updateTabCount();
    }

    private void updateTabCount() {
        if (binding != null) {
            // The count is applied by BadgeOrThemeTask in a posted task, not during this call.
            binding.countText.post(new BadgeOrThemeTask(this, WebTabManager.INSTANCE.getTabCount()));
        }
    }

    private void showTabMenu(View anchor, int position) {
        PopupMenu menu = new PopupMenu(requireContext(), anchor);
        // Item ids 0 to 5 reach ItemMenuClickListener with the tab's position in
        // WebTabManager.tabs.
        menu.getMenu().add(0, 0, 0, R.string.browser_copy_title);
        menu.getMenu().add(0, 1, 1, R.string.copy_link);
        menu.getMenu().add(0, 2, 2, R.string.browser_close_left_tabs);
        menu.getMenu().add(0, 3, 3, R.string.browser_close_right_tabs);
        menu.getMenu().add(0, 4, 4, R.string.browser_close_other_tabs);
        menu.getMenu().add(0, 5, 5, R.string.browser_switch_tab_style);
        menu.setOnMenuItemClickListener(new ItemMenuClickListener(this, WebTabManager.tabs, position));
        menu.show();
    }

    /** Whether the current tab shows a loaded page (it has an address). */
    public boolean isTabReady() {
        WebTab tab = WebTabManager.currentTab;
        if (!(tab instanceof WebViewManagerView)) {
            return false;
        }
        String url = ((WebViewManagerView) tab).getCurrent().getUrl();
        // A web tab with no address yet counts as not ready, like the home grid.
        return url != null && url.length() != 0;
    }

    /** Back (true) or forward in the current tab; back past the first page shows the home grid. */
    public void navigateHistory(boolean back) {
        WebTab tab = WebTabManager.currentTab;
        // Back and forward do nothing on the home grid.
        if (!(tab instanceof WebViewManagerView)) {
            return;
        }
        WebViewManagerView web = (WebViewManagerView) tab;
        if (back) {
            // When canGoBack2 reports nothing left, Back shows the home grid in this tab instead
            // of leaving the browser.
            if (web.canGoBack2()) {
                web.goBack2();
            } else {
                loadHome(null);
            }
        } else if (web.getCurrent().canGoForward()) {
            web.getCurrent().goForward();
        }
        updateToolbar();
    }

    /** The tab's history as a list; a choice goes to that entry. */
    public void showAddressBar() {
        WebTab tab = WebTabManager.currentTab;
        if (!(tab instanceof WebViewManagerView)) {
            return;
        }
        WebViewManagerView web = (WebViewManagerView) tab;
        // The entry marked current becomes the checked row; an empty history shows no dialog.
        final List<app.files.WebHistoryItem2> items = web.getHistoryItems(0);
        if (items.isEmpty()) {
            return;
        }
        String[] titles = new String[items.size()];
        int checked = 0;
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i).title;
            if (items.get(i).isCurrent) {
                checked = i;
            }
        }
        final int currentIndex = checked;
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.context_menu_tab_history)
                .setSingleChoiceItems(titles, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // goBackOrForward takes a relative step, so the offset is the chosen entry's
                    // index minus the current one's. Worked: current 3, chosen 1 gives -2, two
                    // steps back.
                    web.getCurrent().goBackOrForward(items.get(which).index - items.get(currentIndex).index);
                })
                .show();
    }

    // ------------------------------------------------------------------------------------------
    // Toolbar

    /** Title, navigation buttons, bookmark star and tab count for the current tab. */
    public void updateToolbar() {
        if (binding == null) {
            return;
        }
        WebTab tab = WebTabManager.currentTab;
        String title = null;
        boolean web = tab instanceof WebViewManagerView;
        if (web) {
            WebViewManagerView view = (WebViewManagerView) tab;
            title = view.getTitle();
            // An untitled page shows its address.
            if (title == null || title.length() == 0) {
                title = view.getUrl();
            }
            // Back stays enabled on any web tab because Back with no history left still shows the
            // home grid.
            binding.backButton.setEnabled(true);
            binding.forwardButton.setEnabled(view.getCurrent().canGoForward());
            String url = view.getUrl();
            // The star is tinted with the accent colour when a bookmark row holds this exact
            // address.
            BookmarkDao dao = AppDatabase.getDatabase().bookmarkDao();
            binding.favoriteButton.setColorFilter(url != null && dao.findByUrl(url) != null
                    ? UiUtils.getColorCompat(requireContext(), R.color.colorAccent)
                    : UiUtils.resolveAttrData(requireContext(), R.attr.textColor));
        } else {
            binding.backButton.setEnabled(false);
            binding.forwardButton.setEnabled(false);
            // The home grid has no loading progress to show.
            binding.progressBar.setVisibility(View.GONE);
        }
        binding.titleText.setText(title != null ? title : "");
        // Bookmarking and sharing need a page, so both buttons are hidden on the home grid.
        binding.favoriteButton.setVisibility(web ? View.VISIBLE : View.GONE);
        binding.shareButton.setVisibility(web ? View.VISIBLE : View.GONE);
        updateTabCount();
    }

    public void updateNavigation() {
        updateToolbar();
    }

    /** Shows url in the top bar while it loads. */
    public void updateOmnibox(String url) {
        if (binding != null && url != null) {
            binding.titleText.setText(url);
        }
    }

    /** Adds the current page to the bookmarks, or opens the bookmark's edit dialog when it is one. */
    private void toggleBookmark() {
        WebTab tab = WebTabManager.currentTab;
        // Nothing happens on the home grid or on a web tab with no address yet.
        if (!(tab instanceof WebViewManagerView) || !isTabReady()) {
            return;
        }
        WebViewManagerView web = (WebViewManagerView) tab;
        String url = web.getUrl();
        BookmarkDao dao = AppDatabase.getDatabase().bookmarkDao();
        // An address already saved opens ClickActionHandler instead of adding a second row.
        if (dao.findByUrl(url) != null) {
            new ClickActionHandler(dao, url, this).onClick(binding.favoriteButton);
            return;
        }
        // An untitled page is saved under its address.
        String title = web.getTitle() != null ? web.getTitle() : url;
        // /root is the path BookmarkFragment calls ROOT; the last argument is the table's row
        // count at this moment.
        dao.insert(new Bookmark(title, url, null, System.currentTimeMillis(), false, "/root", dao.query().size()));
        updateToolbar();
        // The snackbar's edit action runs the same handler as tapping the star on a saved page.
        Snackbar.make(binding.coordinatorLayout, R.string.toast_added_successfully, Snackbar.LENGTH_LONG)
                .setAction(R.string.action_menu_edit, new ClickActionHandler(dao, url, this))
                .show();
    }

    /**
     * Toolbars hidden (swipe up on the page) or shown again: the top bar folds to 0 height and the
     * bottom bar gives way to the gesture button.
     */
    private void setBarsHidden(boolean hidden) {
        // A call with the current state returns early, so a continuing swipe does not restart the
        // animation.
        if (binding == null || barsHidden == hidden) {
            return;
        }
        barsHidden = hidden;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.detailLayout.getLayoutParams();
        // The bar animates from its present height, so a reversal mid-animation starts where the
        // bar is. The shown height is 56 dp in pixels: at density 3.0 that is 168.
        ValueAnimator animator = hidden ? ValueAnimator.ofInt(params.height, 0) : ValueAnimator.ofInt(params.height, (int) (56 * getResources().getDisplayMetrics().density));
        animator.addUpdateListener(new AnimationUpdateListener(params, this, hidden ? 0 : 1));
        animator.setDuration(200L);
        animator.start();
        // While hidden the bottom bar is gone and the logo button takes its place; showing
        // reverses both.
        binding.footer.setVisibility(hidden ? View.GONE : View.VISIBLE);
        binding.logoImage.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }

    /** Eye mode lays a warm tint over the whole screen. */
    public void updateEyeMode(boolean on) {
        if (binding != null) {
            binding.coordinatorLayout.setForeground(on ? new ColorDrawable(0x26FF9800) : null);
        }
    }

    /** Switches night mode and applies it to the open pages and the screen. */
    public void applyNightMode(boolean night) {
        // night is the current state and the stored value is its opposite. Worked: night true
        // stores false and tells every open page false.
        boolean next = !night;
        SettingsPrefs.putPreference(getString(R.string.sp_night_mode), next);
        for (WebTab tab : WebTabManager.tabs) {
            if (tab instanceof WebViewManagerView) {
                ((WebViewManagerView) tab).getCurrent().applyNightMode(next);
            }
        }
        // BaseActivity reads sp_night_mode when it is created again.
        requireActivity().recreate();
    }

    public void handleNoWebView(String message) {
        UiUtils.showToastText(requireContext(), message != null ? message : getString(R.string.toast_load_error));
    }

    /** A long press on the tab or menu button runs the action set for that gesture (a menu item). */
    public void showGestureOptions(View view, int gesture) {
        // view is not used; gesture is passed on as a main-menu oid.
        runMenuAction(gesture);
    }

    // ------------------------------------------------------------------------------------------
    // Main menu

    /** Fills the menu pager with pages of ten enabled items. */
    private void buildMenu() {
        if (binding == null) {
            return;
        }
        List<MenuCustomItem> items = new ArrayList<>();
        // Disabled items are left out before paging, so pages hold only enabled items.
        for (MenuCustomItem item : AppLayoutSettings.getMainMenuItems()) {
            if (item.enable) {
                items.add(item);
            }
        }
        List<View> pages = new ArrayList<>();
        // Worked: 23 enabled items make pages of 10, 10 and 3; with 5 columns a full page is two
        // rows. No enabled items gives an empty pager.
        for (int start = 0; start < items.size(); start += 10) {
            // A copy of the slice, so each page keeps its own list and MenuActionHandler's
            // positions are relative to that page.
            List<MenuCustomItem> pageItems = new ArrayList<>(items.subList(start, Math.min(start + 10, items.size())));
            RecyclerView page = new RecyclerView(requireContext());
            page.setLayoutManager(new GridLayoutManager(requireContext(), 5));
            MenuItemAdapter adapter = new MenuItemAdapter(pageItems);
            page.setAdapter(adapter);
            ToolbarViewUtils.INSTANCE.setItemClickListener(page, new MenuActionHandler(pageItems, adapter, this));
            pages.add(page);
        }
        binding.pager.setAdapter(new ViewPagerAdapter(pages));
        binding.pageIndicator.setupWithViewPager(binding.pager);
    }

    /** Orders the bottom bar as the layout screen saved it: 0 back, 1 forward, 2 home, 3 tabs, 4 menu. */
    private void applyBarOrder() {
        if (binding == null) {
            return;
        }
        // The buttons are collected before removeAllViews, while the tabs button can still be
        // found in the footer; an index of this array is a saved id.
        View[] buttons = {binding.backButton, binding.forwardButton, binding.homeButton,
                binding.footer.findViewById(R.id.browser_tabs), binding.menuButton};
        binding.footer.removeAllViews();
        // Each saved id must be 0 to 4 and appear once: an id out of range throws
        // ArrayIndexOutOfBoundsException, and adding a button twice throws because it already has
        // a parent. Buttons not listed are left out of the bar.
        for (int id : AppLayoutSettings.getActionBarLayout1()) {
            binding.footer.addView(buttons[id]);
        }
    }

    /** Runs the main-menu action with this oid, as if its item had been chosen. */
    private void runMenuAction(int oid) {
        List<MenuCustomItem> one = new ArrayList<>();
        // A one-item list holding just this oid, marked enabled, so the action runs even when the
        // user took it out of the menu.
        one.add(new MenuCustomItem(oid, true));
        View anchor = binding != null ? binding.menuButton : requireView();
        // A ViewHolder around the menu button, or around the root view when there is no binding,
        // is passed as the tapped cell at position 0.
        new MenuActionHandler(one, new MenuItemAdapter(one), this).invoke(new RecyclerView.ViewHolder(anchor) {
        }, 0);
    }

    /** Slides the menu and the tab list away. */
    public void dismissMenu() {
        if (binding == null) {
            return;
        }
        // Both panels slide down by their own height over 200 ms while the dimmed divider fades;
        // PanelRunnable 4 runs when the fade ends.
        binding.overlayFrame.animate().translationY(binding.overlayFrame.getHeight()).setDuration(200L).start();
        binding.loadingFrame.animate().translationY(binding.loadingFrame.getHeight()).setDuration(200L).start();
        binding.divider.animate().alpha(0f).setDuration(200L).withEndAction(new PanelRunnable(this, 4)).start();
    }

    /** With null, the slide panels are put away; otherwise view is brought to the front. */
    public void setPanelView(View view) {
        if (binding == null) {
            return;
        }
        // null puts both slide panels and the divider away at once, without animation.
        if (view == null) {
            binding.overlayFrame.setVisibility(View.INVISIBLE);
            binding.loadingFrame.setVisibility(View.INVISIBLE);
            binding.divider.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
        }
    }

    private boolean isShown(View view) {
        // Put-away panels may still be VISIBLE but translated down, so only a panel that is
        // visible and at translation 0 counts as open.
        return view.getVisibility() == View.VISIBLE && view.getTranslationY() == 0f;
    }

    // ------------------------------------------------------------------------------------------
    // Search panel

    private void bindSearchPanel(PanelSection panel) {
        AutoCompleteEditText input = panel.urlInput;
        input.setOnEditorActionListener(new SearchEditorActionListener(this));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text.
                panel.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                // What was typed, without the completed tail AutoCompleteWatcher selected.
                int start = input.getSelectionStart();
                // Worked: goo completed to google shows goo with gle selected: start 3, end 6
                // equal to the length, so goo is matched. A bare caret has start equal to end, and
                // the whole text is used.
                boolean completed = start >= 0 && start < input.getSelectionEnd() && input.getSelectionEnd() == s.length();
                showSuggestions(completed ? s.subSequence(0, start).toString() : s.toString());
            }
        });
        input.setResultsValues(suggestions);
        panel.cancelButton.setOnClickListener(new BrowserClickListener(this, 16));
        panel.clearButton.setOnClickListener(new BrowserClickListener(this, 14));
        panel.searchButton.setOnClickListener(new BrowserClickListener(this, 15));
        panel.pageTitle.setOnClickListener(new BrowserClickListener(this, 17));
        panel.caretLeft.setOnClickListener(new BrowserClickListener(this, 12));
        panel.caretLeft.setOnLongClickListener(new BrowserLongClickListener(this, 1));
        panel.caretRight.setOnClickListener(new BrowserClickListener(this, 13));
        panel.caretRight.setOnLongClickListener(new BrowserLongClickListener(this, 2));
        panel.hintText.setOnClickListener(new BrowserClickListener(this, 7));
        panel.subtitleText.setOnClickListener(new BrowserClickListener(this, 8));
        panel.noteText.setOnClickListener(new BrowserClickListener(this, 9));
        panel.menuText.setOnClickListener(new BrowserClickListener(this, 10));
        panel.undoText.setOnClickListener(new BrowserClickListener(this, 11));
        panel.extraText.setOnClickListener(new BrowserClickListener(this, 18));
        panel.senaryText.setOnClickListener(new BrowserClickListener(this, 19));
        // Each toggle keeps its state in a mutable holder its TabClickListener reads and writes
        // between clicks: single-line starts false, translated starts true.
        kotlin.jvm.internal.Ref.BooleanRef singleLine = new kotlin.jvm.internal.Ref.BooleanRef();
        singleLine.element = false;
        panel.singleLineToggle.setOnClickListener(new TabClickListener(this, singleLine));
        kotlin.jvm.internal.Ref.BooleanRef translated = new kotlin.jvm.internal.Ref.BooleanRef();
        translated.element = true;
        panel.swapButton.setOnClickListener(new TabClickListener(translated, this));
        panel.clearHistoryButton.setOnClickListener(v -> new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.dialog_title_are_all_clear)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> new ClearAllRulesAction(this).invoke(0))
                .setNegativeButton(android.R.string.cancel, null)
                .show());

        SearchPanelAdapter adapter = new SearchPanelAdapter(requireContext(), searchItems);
        searchPanelAdapter = adapter;
        panel.historyList.setLayoutManager(new LinearLayoutManager(requireContext()));
        panel.historyList.setAdapter(adapter);
        ToolbarViewUtils.INSTANCE.setItemClickListener(panel.historyList, (holder, position) -> {
            // Rows past the history entries are suggestions, searched and recorded at once.
            // Worked: with 4 history entries, row 5 is the second suggestion.
            if (position >= searchEntries.size()) {
                search(searchItems.get(position).value, true);
                return Unit.INSTANCE;
            }
            // A history row goes to SearchItemClickHandler with action 1, at the same position it
            // has in searchEntries.
            new SearchItemClickHandler(this, position).invoke(1);
            return Unit.INSTANCE;
        });
        ToolbarViewUtils.INSTANCE.setItemLongClickListener(panel.historyList, (holder, position) -> {
            // A long press on a suggestion returns false, so it is not consumed and no menu opens.
            if (position >= searchEntries.size()) {
                return Boolean.FALSE;
            }
            new MaterialAlertDialogBuilder(requireContext())
                    .setItems(new CharSequence[]{getString(R.string.action_menu_delete), getString(R.string.action_menu_edit)},
                            (dialog, which) -> {
                                // Delete (0) removes the entry and tells the adapter: its row goes first.
                                if (which == 0) {
                                    searchItems.remove((int) position);
                                }
                                new SearchItemClickHandler(this, position).invoke(which);
                            })
                    .show();
            return Boolean.TRUE;
        });

        // The key strip follows the keyboard while the panel is open.
        searchPanelWatcher = new SearchPanelWatcher(panel.root, new SearchPanelCallback(this));
    }

    /** Opens the search panel with text (null: the current page's address). */
    public void openSearch(String text) {
        if (binding == null) {
            return;
        }
        PanelSection panel = binding.toolbarHolder;
        WebTab tab = WebTabManager.currentTab;
        // Without text, the current page's address is filled in; on the home grid the field starts
        // empty.
        if (text == null && tab instanceof WebViewManagerView) {
            text = ((WebViewManagerView) tab).getUrl();
        }
        // The page title row shows only for a web tab.
        panel.pageTitle.setText(tab instanceof WebViewManagerView ? ((WebViewManagerView) tab).getTitle() : null);
        panel.pageTitle.setVisibility(tab instanceof WebViewManagerView ? View.VISIBLE : View.GONE);
        // The translation box is hidden here; openTranslate shows it again after calling this.
        panel.translateBox.setVisibility(View.GONE);
        // The suggestion files are read again on every open, so words written since the last open
        // are included.
        loadSuggestions();
        panel.urlInput.setText(text);
        panel.root.setVisibility(View.VISIBLE);
        panel.root.bringToFront();
        setPanelExpanded(true);
        refreshSearchHistory();
        // All text is selected so typing replaces the filled-in address.
        panel.urlInput.selectAll();
        panel.root.post(new PanelRunnable(this, 6));
    }

    /** Title of the top bar tapped: the address goes into the search panel. */
    public void showTitleMenu(String text) {
        openSearch(text);
    }

    /** Shows or hides the search panel. */
    public void setPanelVisible(boolean visible) {
        if (binding == null) {
            return;
        }
        // Showing goes through openSearch, which fills in the current address.
        if (visible) {
            openSearch(null);
            return;
        }
        // The keyboard is dropped before the panel goes.
        hideKeyboard();
        binding.toolbarHolder.root.setVisibility(View.GONE);
    }

    /** Shows or hides the search history in the panel. */
    public void setPanelExpanded(boolean expanded) {
        if (binding != null) {
            // PanelRunnable runs code 5 to show the history and 8 to hide it, in a posted task.
            binding.toolbarHolder.root.post(new PanelRunnable(this, expanded ? 5 : 8));
        }
    }

    /** Clears the field; close also closes the panel. */
    public void resetSearch(boolean close) {
        if (binding == null) {
            return;
        }
        // With close the panel and keyboard go too.
        binding.toolbarHolder.urlInput.setText("");
        if (close) {
            setPanelVisible(false);
        }
    }

    /** Opens query (an address, or a search with the chosen engine); record keeps it in the history. */
    public void search(String query, boolean record) {
        if (query == null || query.trim().length() == 0) {
            return;
        }
        String text = query.trim();
        // Only searches are recorded: never in incognito and never for text that looks like an
        // address. Worked: weather is recorded, a host name with a path is not.
        if (record && !SettingsPrefs.isIncognito() && !looksLikeUrl(text)) {
            SearchHistoryDao.SearchRecorder.recordSearch(AppDatabase.getDatabase().searchHistoryDao(), text);
        }
        setPanelVisible(false);
        openUrl(text);
    }

    /** Reloads the search history shown in the panel. */
    public void refreshSearchHistory() {
        searchEntries.clear();
        searchItems.clear();
        SearchDaoImpl dao = (SearchDaoImpl) AppDatabase.getDatabase().searchHistoryDao();
        // Newest first by id. The DAO must be a SearchDaoImpl to reach its database;
        // try-with-resources closes the cursor even on an exception.
        try (Cursor cursor = dao.database.query(new SimpleSQLiteQuery("SELECT title, id FROM searches ORDER BY id DESC"))) {
            while (cursor.moveToNext()) {
                // Both lists are filled in step, so searchItems[n] is the row for
                // searchEntries[n].
                b0.SearchEntry entry = new b0.SearchEntry(cursor.getString(0));
                entry.id = cursor.getLong(1);
                searchEntries.add(entry);
                searchItems.add(new SearchType(2, entry.title, null));
            }
        }
        if (searchPanelAdapter != null) {
            searchPanelAdapter.notifyDataSetChanged();
        }
    }

    /** The words of suggest.txt and topwords.txt (LoadSuggestionsJob writes them, "|"-joined). */
    private void loadSuggestions() {
        suggestions.clear();
        for (String name : new String[]{"suggest.txt", "topwords.txt"}) {
            File file = new File(requireContext().getFilesDir(), name);
            // split takes a regular expression, so the bar is escaped; a missing file adds
            // nothing. Worked: "a|b||c " gives a, b and c, as the empty piece is skipped and c is
            // trimmed.
            for (String word : file.isFile() ? kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8).split("\\|") : new String[0]) {
                if (word.trim().length() != 0) {
                    suggestions.add(word.trim());
                }
            }
        }
    }

    /** The search history, then the suggestions that start with typed. */
    private void showSuggestions(String typed) {
        // Rebuilt from the history each time, so suggestion rows from earlier keystrokes are
        // dropped.
        refreshSearchHistory();
        // Blank input adds no suggestions. Matching is a case-sensitive prefix test that skips the
        // exact word: wea adds weather and weak, not Wealth or wea itself.
        for (String word : typed.trim().length() == 0 ? new ArrayList<String>() : suggestions) {
            if (word.startsWith(typed) && !word.equals(typed)) {
                searchItems.add(new SearchType(1, word, null));
            }
        }
        if (searchPanelAdapter != null) {
            searchPanelAdapter.notifyDataSetChanged();
        }
    }

    /** Selected text to translate: shown in the panel with its translation. */
    private void openTranslate(String text) {
        if (binding == null) {
            return;
        }
        // openSearch runs first so the panel is up, then the translation box is shown inside it.
        openSearch(text);
        PanelSection panel = binding.toolbarHolder;
        panel.translateBox.setVisibility(View.VISIBLE);
        panel.originalText.setText(text);
        panel.translatedText.setText(R.string.action_translating);
        // TranslateJob runs on the IO dispatcher with the selected text and the panel's
        // translated-text view.
        BuildersKt.launch(UiUtils.lifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new TranslateJob(text, panel.translatedText).run(continuation));
    }

    public void hideKeyboard() {
        // With no view there is no window to hide the keyboard from; clearing focus also takes
        // focus off the field.
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    // ------------------------------------------------------------------------------------------
    // Find in page

    private void bindFindBar(SearchBarBinding bar) {
        bar.backButton.setOnClickListener(v -> closeFindBar());
        bar.clearButton.setOnClickListener(new BrowserClickListener(this, 28));
        bar.searchButton.setOnClickListener(new BrowserClickListener(this, 29));
        // The keyboard's action key searches again for the current text and consumes the event.
        bar.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            find(String.valueOf(v.getText()));
            return true;
        });
        // Each edit finds the whole text again.
        bar.searchInput.addTextChangedListener(new FindTextWatcher());
    }

    private void find(String text) {
        WebTab tab = WebTabManager.currentTab;
        // Empty text is not searched, and with no web tab nothing happens.
        if (tab instanceof WebViewManagerView && text.length() != 0) {
            ((WebViewManagerView) tab).getCurrent().findAllAsync(text);
        }
    }

    private void closeFindBar() {
        if (binding == null) {
            return;
        }
        WebTab tab = WebTabManager.currentTab;
        // Highlights from findAllAsync are cleared before the bar hides.
        if (tab instanceof WebViewManagerView) {
            ((WebViewManagerView) tab).getCurrent().clearMatches();
        }
        binding.searchBar.container.setVisibility(View.GONE);
        hideKeyboard();
    }

    // ------------------------------------------------------------------------------------------
    // Other screens

    /** Shows fragment over the browser; Back returns. */
    public void openFragment(Fragment fragment) {
        // The menu and tab list go away first. The screen is added to android.R.id.content, over
        // the whole activity, and put on the back stack, so Back pops it; navigateBack stands
        // aside while that stack is not empty.
        dismissMenu();
        // The activity's manager: child fragments would reach onAttachFragment below.
        getParentFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void showFragment(Fragment fragment) {
        openFragment(fragment);
    }

    /** A dialog is shown as one; any other screen opens over the browser. */
    public void showDialogFragment(Fragment fragment) {
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(getParentFragmentManager(), null);
        } else {
            openFragment(fragment);
        }
    }

    /** Back: closes what is open on top, then goes back in the tab. False when nothing was left. */
    private boolean navigateBack() {
        // A screen opened over the browser (openFragment) is closed by the fragment manager.
        if (binding == null || getParentFragmentManager().getBackStackEntryCount() > 0) {
            return false;
        }
        // Checked topmost layer first: full-screen video, a popup, the search panel, the find bar,
        // then the menu or tab list.
        if (overlay != null) {
            onHideCustomView();
            return true;
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
            return true;
        }
        if (binding.toolbarHolder.root.getVisibility() == View.VISIBLE) {
            setPanelVisible(false);
            return true;
        }
        if (binding.searchBar.container.getVisibility() == View.VISIBLE) {
            closeFindBar();
            return true;
        }
        if (isShown(binding.overlayFrame) || isShown(binding.loadingFrame)) {
            dismissMenu();
            return true;
        }
        WebTab tab = WebTabManager.currentTab;
        // Back in a web tab always counts as handled, since navigateHistory shows the home grid
        // when the page history runs out; only the home grid with nothing open returns false.
        if (tab instanceof WebViewManagerView) {
            navigateHistory(true);
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // WebTabListener: what the pages report

    @Override
    public BrowserFragment getNavController() {
        return this;
    }

    /** Selected text to translate (from the selection menu). */
    @Override
    public void onPageStarted(String text) {
        openTranslate(text);
    }

    @Override
    public void onPageLoad(WebView view, String url) {
        if (binding == null) {
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
        updateOmnibox(url);
    }

    @Override
    public void onDownloadRequest(FileItem item) {
        // DownloadHelper gets only the address; null items and items without one are ignored.
        if (item != null && item.url != null) {
            DownloadHelper.INSTANCE.download(requireContext(), item.url, null);
        }
    }

    /** An address chosen on the home grid or the explore sheet; javascript.open('Name') opens that screen. */
    @Override
    public void onUrlChanged(String url) {
        // matches() needs the whole string to fit; a null url becomes empty, fails, and reaches
        // openUrl, which ignores it. Worked: javascript.open('HistoryActivity'); gives
        // HistoryActivity and runs action 11.
        Matcher open = OPEN_PATTERN.matcher(url == null ? "" : url);
        if (!open.matches()) {
            openUrl(url);
            return;
        }
        // -1 means the name is not a hot list. Worked: an unknown name such as Foo opens the sheet
        // with true and 0; WeiboHot gives index 2, so false and 2.
        int hotList = HOT_LISTS.indexOf(open.group(1));
        switch (open.group(1)) {
            case "ScriptActivity": runMenuAction(23); break;
            case "AdBlockActivity": openFragment(new AdBlockSettingsFragment()); break;
            case "BrowserSettingActivity": runMenuAction(13); break;
            case "BookmarkActivity": runMenuAction(10); break;
            case "HistoryActivity": runMenuAction(11); break;
            case "CustomUiActivity": openFragment(new HomeCustomizeFragment()); break;
            case "AppLayoutActivity": openFragment(new AppLayoutFragment()); break;
            case "SitesActivity": openFragment(new WebSetupListFragment()); break;
            // ExploreActivity, or a hot list: the explore sheet, or the hot lists at that one.
            default: new ExploreDialogFragment(hotList < 0, Math.max(hotList, 0), this).show(getParentFragmentManager(), null);
        }
    }

    /**
     * Only word characters inside the quotes; the trailing semicolon is optional.
     */
    private static final Pattern OPEN_PATTERN = Pattern.compile("javascript\\.open\\('(\\w+)'\\);?");
    /**
     * Order matters: a name's index here is the number handed to ExploreDialogFragment.
     */
    private static final List<String> HOT_LISTS = java.util.Arrays.asList("BaiduHot", "TiebaHot", "WeiboHot", "BilibiliRank", "BilibiliRecommended", "ZhihuHot");

    @Override
    public void onTitleChanged(String title) {
        updateToolbar();
    }

    /** The page script found nothing to go back to: show the home grid. */
    @Override
    public void onBackStateChanged(boolean isHome) {
        // false is ignored.
        if (isHome) {
            loadHome(null);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (binding != null) {
            binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /** Swipe up on the page in full-browser mode: the bars give way. */
    @Override
    public void onGoBack() {
        setBarsHidden(true);
    }

    @Override
    public void onStopLoading() {
        WebTab tab = WebTabManager.currentTab;
        if (tab instanceof WebViewManagerView) {
            ((WebViewManagerView) tab).stopLoading();
        }
    }

    /** window.open: the new window becomes a new tab. */
    @Override
    public void onCreateWindow(Message message) {
        if (message == null) {
            return;
        }
        // The new tab is made, added and shown before the page learns its WebView.
        WebViewManagerView tab = createWebTab();
        WebTabManager.INSTANCE.addTab(tab);
        showTab(tab);
        // WebView's window-creation handshake: the transport in message.obj receives the new tab's
        // WebView, then sendToTarget hands it back to the opening page.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
        transport.setWebView(tab.getCurrent());
        message.sendToTarget();
    }

    @Override
    public void onCloseWindow(WebView view) {
        // Handled by onWebViewAttached, which closes the tab whose current page is view.
        onWebViewAttached(view);
    }

    /** window.close or a crashed renderer: the tab holding view is closed. */
    public void onWebViewAttached(WebView view) {
        // Iterates a copy because removeTabView changes WebTabManager.tabs; a view that belongs to
        // no tab is ignored, and only the first match is closed.
        for (WebTab tab : new ArrayList<>(WebTabManager.tabs)) {
            if (tab instanceof WebViewManagerView && ((WebViewManagerView) tab).getCurrent() == view) {
                removeTabView(tab);
                refreshTabList();
                return;
            }
        }
    }

    /** Swipe down on the page: the bars come back. */
    @Override
    public void onHistoryChanged() {
        setBarsHidden(false);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second full-screen request while one is shown is declined at once through its own
        // callback.
        if (overlay != null) {
            callback.onCustomViewHidden();
            return;
        }
        Activity activity = requireActivity();
        // The holder is added to the window's decor view, so it covers the whole screen, bars
        // included.
        FullscreenHolder holder = new FullscreenHolder(activity);
        WebTab tab = WebTabManager.currentTab;
        if (tab instanceof WebViewManagerView) {
            // The script gives 1 when the page has a video element and 0 when not; WebCallback
            // receives that with the holder and the page.
            holder.webView = ((WebViewManagerView) tab).getCurrent();
            ((WebViewManagerView) tab).getCurrent().evaluateJavascript("document.querySelector('video')?1:0",
                    new WebCallback(holder, ((WebViewManagerView) tab).getCurrent()));
        }
        holder.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // overlay marks the full-screen state: navigateBack checks it first and a second request
        // is refused while it is set.
        overlay = holder;
        customViewCallback = callback;
        // Hides the status and navigation bars in sticky immersive mode.
        onSystemUiChange(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onHideCustomView() {
        if (overlay == null) {
            return;
        }
        ((ViewGroup) requireActivity().getWindow().getDecorView()).removeView(overlay);
        // Cleared before the page's callback runs, so a request made from that callback finds no
        // overlay.
        overlay = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        // Restores the normal bars.
        onSystemUiChange(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** The full-screen player's exit button. */
    @Override
    public void onClose() {
        onHideCustomView();
    }

    @Override
    public void onSystemUiChange(int uiOptions) {
        Activity activity = getActivity();
        // After detach there is no activity, and the change is skipped.
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if (binding != null && isDoneCounting) {
            // Only the final count is shown. activeMatchOrdinal is zero-based: match 0 of 5 shows
            // 1/5, and no match shows 0/0.
            binding.searchBar.titleText.setText(numberOfMatches == 0 ? "0/0" : (activeMatchOrdinal + 1) + "/" + numberOfMatches);
        }
    }

    @Override
    public void onTabListChanged(boolean isAdd) {
        updateTabCount();
    }

    /** Requests blocked on the current page: the top bar's indicator turns into a shield. */
    @Override
    public void onProgressChanged(int blockCount) {
        // The number is the page's blocked-request count, not a loading percentage.
        updateBlockCount(blockCount);
    }

    public void updateBlockCount(int blockCount) {
        if (binding != null) {
            // Any blocked request swaps the globe icon for the block icon; the badge shows the
            // count.
            binding.indicatorButton.setImageResource(blockCount > 0 ? R.drawable.ic_menu_block : R.drawable.ic_earth);
            binding.indicatorButton.setCount(blockCount);
        }
    }

    public void setProgressVisible(boolean visible) {
        onLoadingChanged(visible);
    }

    @Override
    public void onTabsChanged() {
        refreshTabList();
        updateToolbar();
    }

    /** Loading progress of the visible page. */
    @Override
    public void onTabSelected(int progress) {
        if (binding == null) {
            return;
        }
        // At 100 the bar hides and the toolbar picks up the finished page's title and buttons.
        binding.progressBar.setProgressCompat(progress, true);
        binding.progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        if (progress >= 100) {
            updateToolbar();
            WebTab tab = WebTabManager.currentTab;
            if (tab instanceof WebViewManagerView) {
                BrowserWebView web = ((WebViewManagerView) tab).getCurrent();
                // The video bar shows only when the page found a video address and its auto-sniff
                // flag is on; showTab hides it again for every tab shown.
                boolean hasVideo = web.currentVideoUrl != null && web.autoSniffBtn;
                binding.bottomBar.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Selected text to find in the page. */
    @Override
    public void onOpenUrl(String text) {
        if (binding == null) {
            return;
        }
        // The find bar comes to the front with the selected text and searches at once; edits
        // search again through FindTextWatcher.
        binding.searchBar.container.setVisibility(View.VISIBLE);
        binding.searchBar.container.bringToFront();
        binding.searchBar.searchInput.setText(text);
        find(text);
    }

    /** A console line was added. */
    @Override
    public void onRestore() {
        if (logAdapter != null) {
            // Only a page bound by bindConsole has an adapter; on the home grid nothing is
            // redrawn.
            logAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A screen the page or the home grid asks for (script install, bookmarks, reader...). Fragment
     * calls its own onAttachFragment only for child fragments, and this screen adds none.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        openFragment(fragment);
    }

    @Override
    public void onSaveState(Bundle data) {
        // The bundle carries url and src for the long-pressed element.
        showContextMenu(data);
    }

    /** Element blocking switched on or off by the page script; title and detail describe it. */
    @Override
    public void onSecureState(boolean secure, String title, String detail) {
        if (binding == null) {
            return;
        }
        // Worked: title A and detail B give A, a newline, B; detail alone gives just B, with no
        // leading newline.
        StringBuilder text = new StringBuilder();
        if (title != null) {
            text.append(title);
        }
        if (detail != null) {
            text.append(text.length() == 0 ? "" : "\n").append(detail);
        }
        binding.statusText.setText(text);
        // Shown only when blocking is on and there is text to show.
        binding.statusText.setVisibility(secure && text.length() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSearchPage(WebView view, String url) {
        if (binding == null) {
            return;
        }
        binding.progressBar.setVisibility(View.GONE);
        updateToolbar();
        WebTab tab = WebTabManager.currentTab;
        // Eye mode is applied only when the finished page is the one on screen.
        if (tab instanceof WebViewManagerView && ((WebViewManagerView) tab).getCurrent() == view && SettingsPrefs.isEyeMode()) {
            ((WebViewManagerView) tab).getCurrent().applyEyeMode();
        }
    }

    /**
     * The page's file-input callback while a pick is pending; answered once and then cleared.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Registered in a field initializer, before the fragment is created, as the result API
     * requires; the picked list becomes the array the page's callback takes, and null passes on as
     * null.
     */
    private final ActivityResultLauncher<String> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(), uris -> {
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(uris == null ? null : uris.toArray(new Uri[0]));
                    fileChooserCallback = null;
                }
            });

    /** A page's file input: the system picker chooses the files. */
    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // WebView waits for every file-chooser callback to be answered, so a pending one gets null
        // before the new request replaces it.
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
        }
        fileChooserCallback = callback;
        String[] types = params == null ? null : params.getAcceptTypes();
        // Only the first accept type is used; a missing or empty one means any file.
        String type = types != null && types.length > 0 && types[0].length() != 0 ? types[0] : "*/*";
        fileChooserLauncher.launch(type);
    }

    // ------------------------------------------------------------------------------------------
    // Page menus

    /** Context-menu entries by oid, in the order AppLayoutFragment lists them. */
    private static final int[] CONTEXT_MENU_LABELS = {
            R.string.new_tab_open, R.string.background_open, R.string.copy_link, R.string.copy_text,
            R.string.copy_image_url, R.string.open_image, R.string.image_search, R.string.download_link,
            R.string.share_link, R.string.qrcode_scan, R.string.free_copy, R.string.adguard};

    /** Long press on a link or image: the enabled context-menu entries in the user's order. */
    private void showContextMenu(Bundle extras) {
        WebTab tab = WebTabManager.currentTab;
        if (!(tab instanceof WebViewManagerView)) {
            return;
        }
        WebView.HitTestResult hit = ((WebViewManagerView) tab).getCurrent().getHitTestResult();
        String url = extras.getString("url");
        String src = extras.getString("src");
        // Plain images and images inside links both count as images.
        boolean image = hit.getType() == WebView.HitTestResult.IMAGE_TYPE || hit.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        // Nothing opens for an element with neither a link address nor an image.
        if ((url == null || url.length() == 0) && !image) {
            return;
        }
        List<String> items = new ArrayList<>();
        for (MenuCustomItem item : AppLayoutSettings.getContextMenuItems()) {
            // Disabled entries and oids with no label are skipped, so an unknown oid in a saved
            // layout never indexes past the array.
            if (!item.enable || item.oid < 0 || item.oid >= CONTEXT_MENU_LABELS.length) {
                continue;
            }
            // Image entries only for images.
            boolean imageEntry = item.oid == 4 || item.oid == 5 || item.oid == 6 || item.oid == 9;
            // Oids 4, 5, 6 and 9 are the copy image address, open image, image search and QR scan
            // entries; they are dropped for a plain link.
            if (imageEntry && !image) {
                continue;
            }
            items.add(getString(CONTEXT_MENU_LABELS[item.oid]));
        }
        // The title is the link address, else the image source. The shown labels, the extras and
        // the hit result all go to LongPressMenuClickListener.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(url != null && url.length() != 0 ? url : src)
                .setItems(items.toArray(new String[0]), new LongPressMenuClickListener(items, this, extras, hit))
                .show();
    }

    // ------------------------------------------------------------------------------------------
    // Console

    private void bindConsole(BrowserWebView view) {
        if (binding == null) {
            return;
        }
        RecyclerView list = (RecyclerView) binding.headerHolder.visited;
        Button clear = (Button) binding.headerHolder.ordered;
        // With no page, as on the home grid, the list loses its adapter and logAdapter is cleared,
        // so onRestore redraws nothing.
        if (view == null) {
            logAdapter = null;
            list.setAdapter(null);
            return;
        }
        // A new LogAdapter for each page shown, over that page's console list; the clear button
        // gets the same adapter.
        logAdapter = new LogAdapter(view.getConsoleArrayList());
        list.setAdapter(logAdapter);
        clear.setOnClickListener(new ClickActionListener(logAdapter, this));
    }

    // ------------------------------------------------------------------------------------------
    // Addresses

    private static final Pattern HOST_PATTERN = Pattern.compile("^(localhost|([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}|\\d{1,3}(\\.\\d{1,3}){3})(:\\d+)?([/?#].*)?$");

    /** An address with a scheme, or a host name such as www.example.com/path. */
    private static boolean looksLikeUrl(String text) {
        // No spaces, then a known scheme or a host: localhost, dot-separated labels ending in two
        // or more letters, or four groups of 1 to 3 digits, each with an optional port and an
        // optional path, query or fragment. Worked: a single word has no dot and fails.
        return !text.contains(" ") && (SCHEME_PATTERN.matcher(text).matches() || HOST_PATTERN.matcher(text).matches());
    }

    /**
     * Case-insensitive; the scheme name and a colon at the start are enough, whatever follows.
     */
    private static final Pattern SCHEME_PATTERN = Pattern.compile("^(https?|ftp|file|about|javascript|view-source|data|blob|content|intent|mailto|tel):.*", Pattern.CASE_INSENSITIVE);

    /**
     * text as an address: URLs stay, host names get http://, anything else becomes a search with
     * the selected engine (its url holds %s), or with the engine string lastInit stored.
     */
    private String toUrl(String text) {
        String t = text.trim();
        // An address with a scheme is kept as typed, javascript: and intent: ones included.
        if (SCHEME_PATTERN.matcher(t).matches()) {
            return t;
        }
        if (looksLikeUrl(t)) {
            return "http://" + t;
        }
        String query;
        try {
            // Worked: cats and dogs encodes to cats+and+dogs, since URLEncoder turns spaces into
            // plus signs.
            query = URLEncoder.encode(t, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            query = t;
        }
        // The database engine is used only when its url holds %s; otherwise the stored engine
        // string, with the built-in default when none is stored.
        app.model.EngineEntry engine = AppDatabase.getDatabase().userAgentDao().findEngine(false);
        String template = engine != null && engine.url != null && engine.url.contains("%s") ? engine.url
                : SettingsPrefs.getPrefs().getString("sp_search_engine_string_before", "https://www.bing.com/search?q=%s");
        // Every %s is replaced; a template without one gets the query appended.
        return template.contains("%s") ? template.replace("%s", query) : template + query;
    }
}
