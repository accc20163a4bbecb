/*
 * Lists the resource URLs a page loaded, sorted into seven tabs by the integer code each URL maps
 * to in resourceTypes. onViewCreated filters that map once per code into a list of Request items.
 * It gives each list its own ResourceListFragment inside a ViewPager2 and titles each tab with its
 * count when the list is non-empty. In each list a tap posts the URL back to the browser through
 * the activity's fragment results and pops this screen. The adapter's item callback opens a menu
 * whose block and allow labels depend on matching filter rules in the database.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.widget.BaseRecyclerView;
import aa.youhou.widget.swipe.BaseSwipeFragment;
import app.adapter.FormatUtils;
import app.adapter.WebResourceAdapter;
import app.dao.FilterRuleDao;
import app.dao.FilterRuleDaoImpl;
import app.files.Request;
import app.util3.ScreenUtils;
import app.util3.ToolbarViewUtils;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WebResourceFragment extends BaseSwipeFragment {

    /**
     * A page value equal to this means no tab was asked for, which lets onViewCreated open the
     * video tab instead when it has entries.
     */
    public static final int DEFAULT_TAB = 0;

    /**
     * Maps each URL to its type code; it may be null until onViewCreated, which replaces null with
     * an empty map.
     */
    public ConcurrentHashMap<String, Integer> resourceTypes;

    public final int initialPage;

    /**
     * This is also the constructor the framework calls when it recreates the fragment; since
     * onSaveInstanceState keeps nothing, a recreated screen starts with a null map and every tab
     * comes up empty.
     */
    public WebResourceFragment() {
        this(null, 0, 3);
    }

    public WebResourceFragment(ConcurrentHashMap<String, Integer> resourceTypes, int initialPage) {
        super();
        this.resourceTypes = resourceTypes;
        this.initialPage = initialPage;
    }

    /**
     * Bit 1 of mask drops the given map for null and bit 2 drops the given page for 0. The
     * no-argument constructor passes 3, so both are dropped; (map, 4, 2) keeps the map and opens
     * on page 0.
     */
    public WebResourceFragment(ConcurrentHashMap resourceTypes, int i, int mask) {
        ConcurrentHashMap list = (mask & 1) != 0 ? null : resourceTypes;
        int tab = (mask & 2) != 0 ? 0 : i;
        this.resourceTypes = list;
        this.initialPage = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // outState must be non-null or the check throws before anything is written.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "outState");
        bundle.putBoolean("SWIPEBACKFRAGMENT_STATE_SAVE_IS_HIDDEN", isHidden());
        // Nothing of the saved state is kept
        bundle.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Both views come from fragment_web_resource inflated in onCreateView; only the pager is
        // null-checked here, and the tab layout is first used when the mediator is attached at the
        // end.
        TabLayout tabLayout = view.findViewById(R.id.webRes_tabLayout);
        ViewPager2 viewPager2 = view.findViewById(R.id.webRes_viewPager2);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager2");
        ToolbarViewUtils.INSTANCE.quadrupleRecyclerCache(viewPager2);
        // A missing map is replaced with an empty one, which yields seven empty lists, plain tab
        // titles and the page given by initialPage.
        if (this.resourceTypes == null) {
            this.resourceTypes = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> map = this.resourceTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNull(map);

        // Type codes 0..6 map to the tabs: audio, video, image, js, css, other, blocked
        Map linkedHashMap = new LinkedHashMap();
        // Iterating the live concurrent map follows that map's own order, not insertion order; the
        // LinkedHashMap keeps whatever order this pass sees, and that becomes the row order in the
        // tab.
        for (Map.Entry entry : map.entrySet()) {
            boolean matches = (((Number) entry.getValue()).intValue() == 0);
            if (matches) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        Collection collection = new ArrayList(linkedHashMap.size());
        for (Map.Entry entry : ((Set<Map.Entry<String, Integer>>)linkedHashMap.entrySet())) {
            // The type code goes in as the Request's id and the URL as its url; the list pages
            // read them back as item.id and item.url.
            collection.add(
                    new Request(((Number)entry.getValue()).intValue(), (String)entry.getKey(), null, null, null, 28));
        }
        // toList builds a separate list, so later changes to resourceTypes do not reach the lists
        // handed to the tabs.
        List<Request> filterMap = kotlin.collections.CollectionsKt.toList((Iterable)collection);

        // The same filter-and-wrap pass is repeated for codes 1 to 6. Each pass reads the map
        // afresh, so the seven lists reflect the map as each pass found it.
        Map videoSource = this.resourceTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNull(videoSource);
        Map videoMap = new LinkedHashMap();
        for (Map.Entry entry : ((Map<Object, Object>)videoSource).entrySet()) {
            boolean matches = ((Number)entry.getValue()).intValue() == 1;
            if (matches) {
                videoMap.put(entry.getKey(), entry.getValue());
            }
        }
        Collection videoItems = new ArrayList(videoMap.size());
        for (Map.Entry entry : ((Set<Map.Entry<String, Integer>>)videoMap.entrySet())) {
            videoItems.add(
                    new Request(((Number)entry.getValue()).intValue(), (String)entry.getKey(), null, null, null, 28));
        }
        // Whether this list is empty also decides the starting tab below.
        List<Request> videoList = kotlin.collections.CollectionsKt.toList((Iterable)videoItems);
        Map imageSource = this.resourceTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNull(imageSource);
        Map imageMap = new LinkedHashMap();
        for (Map.Entry entry : ((Map<Object, Object>)imageSource).entrySet()) {
            boolean matches = ((Number)entry.getValue()).intValue() == 2;
            if (matches) {
                imageMap.put(entry.getKey(), entry.getValue());
            }
        }
        Collection imageItems = new ArrayList(imageMap.size());
        for (Map.Entry entry : ((Set<Map.Entry<String, Integer>>)imageMap.entrySet())) {
            imageItems.add(
                    new Request(((Number)entry.getValue()).intValue(), (String)entry.getKey(), null, null, null, 28));
        }
        List<Request> imageList = kotlin.collections.CollectionsKt.toList((Iterable)imageItems);

        Map jsSource = this.resourceTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNull(jsSource);
        Map jsMap = new LinkedHashMap();
        for (Map.Entry entry : ((Map<Object, Object>)jsSource).entrySet()) {
            boolean matches = ((Number)entry.getValue()).intValue() == 3;
            if (matches) {
                jsMap.put(entry.getKey(), entry.getValue());
            }
        }
        Collection jsItems = new ArrayList(jsMap.size());
        for (Map.Entry entry : ((Set<Map.Entry<String, Integer>>)jsMap.entrySet())) {
            jsItems.add(
                    new Request(((Number)entry.getValue()).intValue(), (String)entry.getKey(), null, null, null, 28));
        }
        List<Request> jsList = kotlin.collections.CollectionsKt.toList((Iterable)jsItems);
        Map cssSource = this.resourceTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNull(cssSource);
        Map cssMap = new LinkedHashMap();
        for (Map.Entry entry : ((Map<Object, Object>)cssSource).entrySet()) {
            boolean matches = ((Number)entry.getValue()).intValue() == 4;
            if (matches) {
                cssMap.put(entry.getKey(), entry.getValue());
            }
        }
        Collection cssItems = new ArrayList(cssMap.size());
        for (Map.Entry entry : ((Set<Map.Entry<String, Integer>>)cssMap.entrySet())) {
            cssItems.add(
                    new Request(((Number)entry.getValue()).intValue(), (String)entry.getKey(), null, null, null, 28));
        }
        List<Request> cssList = kotlin.collections.CollectionsKt.toList((Iterable)cssItems);
        Map otherSource = this.resourceTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNull(otherSource);
        Map otherMap = new LinkedHashMap();
        for (Map.Entry entry : ((Map<Object, Object>)otherSource).entrySet()) {
            boolean matches = ((Number)entry.getValue()).intValue() == 5;
            if (matches) {
                otherMap.put(entry.getKey(), entry.getValue());
            }
        }
        Collection otherItems = new ArrayList(otherMap.size());
        for (Map.Entry entry : ((Set<Map.Entry<String, Integer>>)otherMap.entrySet())) {
            otherItems.add(
                    new Request(((Number)entry.getValue()).intValue(), (String)entry.getKey(), null, null, null, 28));
        }
        List<Request> otherList = kotlin.collections.CollectionsKt.toList((Iterable)otherItems);

        Map blockSource = this.resourceTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNull(blockSource);
        Map blockMap = new LinkedHashMap();
        for (Map.Entry entry : ((Map<Object, Object>)blockSource).entrySet()) {
            boolean matches = ((Number)entry.getValue()).intValue() == 6;
            if (matches) {
                blockMap.put(entry.getKey(), entry.getValue());
            }
        }
        Collection blockItems = new ArrayList(blockMap.size());
        for (Map.Entry entry : ((Set<Map.Entry<String, Integer>>)blockMap.entrySet())) {
            blockItems.add(
                    new Request(((Number)entry.getValue()).intValue(), (String)entry.getKey(), null, null, null, 28));
        }
        // Entries with code 6; in their menus item.id is 6, which adds the allow-list entry.
        List<Request> blockList = kotlin.collections.CollectionsKt.toList((Iterable)blockItems);

        // The order here fixes tab positions 0 to 6 and must match the title array passed to the
        // mediator; the pager adapter hands back these prebuilt instances rather than creating new
        // ones.
        List fragments = new ArrayList();
        fragments.add(new ResourceListFragment(filterMap));
        fragments.add(new ResourceListFragment(videoList));
        fragments.add(new ResourceListFragment(imageList));
        fragments.add(new ResourceListFragment(jsList));
        fragments.add(new ResourceListFragment(cssList));
        fragments.add(new ResourceListFragment(otherList));
        fragments.add(new ResourceListFragment(blockList));

        viewPager2.setAdapter((FragmentStateAdapter)new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                // Always seven, one page per type code.
                return fragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                Fragment fragment = (Fragment) fragments.get(position);
                return fragment;
            }
        });

        // A non-default page wins; otherwise the video tab opens when it has entries. For example,
        // initialPage 4 opens page 4 even with videos present, while initialPage 0 with two videos
        // opens page 1 and with none stays on page 0. The false argument skips the scroll
        // animation.
        int tab = this.initialPage;
        if (tab != DEFAULT_TAB) {
            viewPager2.setCurrentItem(tab, false);
        } else if (!videoList.isEmpty()) {
            viewPager2.setCurrentItem(1, false);
        }

        // Each title is the plain name when its list is empty; otherwise it is the matching
        // include string formatted with the list size as its single argument, so three audio URLs
        // give action_include_audio filled with 3.
        String audioText;
        if (filterMap.isEmpty()) {
            audioText = getString(R.string.action_audio);
        } else {
            String audioFormat = getString(R.string.action_include_audio);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(audioFormat, "getString(R.string.action_include_audio)");
            audioText = FormatUtils.format(new Object[] { ((Number)filterMap.size()).intValue() }, 1, audioFormat, "format(format, *args)");
        }
        // The second argument is only the message the not-null check reports.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(audioText, "if (audioList.isEmpty())\u2026e_audio), audioList.size)");
        String audioData = audioText;

        String videoText;
        if (videoList.isEmpty()) {
            videoText = getString(R.string.action_video);
        } else {
            String videoFormat = getString(R.string.action_include_video);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(videoFormat, "getString(R.string.action_include_video)");
            videoText = FormatUtils.format(new Object[] { ((Number)videoList.size()).intValue() }, 1, videoFormat, "format(format, *args)");
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(videoText, "if (videoList.isEmpty())\u2026e_video), videoList.size)");
        String videoData = videoText;

        String imageText;
        if (imageList.isEmpty()) {
            imageText = getString(R.string.action_image);
        } else {
            String imageFormat = getString(R.string.action_include_image);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageFormat, "getString(R.string.action_include_image)");
            imageText = FormatUtils.format(new Object[] { ((Number)imageList.size()).intValue() }, 1, imageFormat, "format(format, *args)");
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageText, "if (imageList.isEmpty())\u2026e_image), imageList.size)");
        String imageData = imageText;

        String jsText;
        if (jsList.isEmpty()) {
            jsText = getString(R.string.action_js);
        } else {
            String jsFormat = getString(R.string.action_include_js);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsFormat, "getString(R.string.action_include_js)");
            jsText = FormatUtils.format(new Object[] { ((Number)jsList.size()).intValue() }, 1, jsFormat, "format(format, *args)");
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsText, "if (jsList.isEmpty()) ge\u2026include_js), jsList.size)");
        String jsData = jsText;

        String cssText;
        if (cssList.isEmpty()) {
            cssText = getString(R.string.action_css);
        } else {
            String cssFormat = getString(R.string.action_include_css);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cssFormat, "getString(R.string.action_include_css)");
            cssText = FormatUtils.format(new Object[] { ((Number)cssList.size()).intValue() }, 1, cssFormat, "format(format, *args)");
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cssText, "if (cssList.isEmpty()) g\u2026clude_css), cssList.size)");
        String cssData = cssText;

        String otherText;
        if (otherList.isEmpty()) {
            otherText = getString(R.string.action_other);
        } else {
            String otherFormat = getString(R.string.action_include_other);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(otherFormat, "getString(R.string.action_include_other)");
            otherText = FormatUtils.format(new Object[] { ((Number)otherList.size()).intValue() }, 1, otherFormat, "format(format, *args)");
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(otherText, "if (otherList.isEmpty())\u2026e_other), otherList.size)");
        String otherData = otherText;

        // The blocked tab follows the same rule, using action_blocked or action_include_blocked.
        String blockedText;
        if (blockList.isEmpty()) {
            blockedText = getString(R.string.action_blocked);
        } else {
            String blockedFormat = getString(R.string.action_include_blocked);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blockedFormat, "getString(R.string.action_include_blocked)");
            blockedText = FormatUtils.format(new Object[] { ((Number)blockList.size()).intValue() }, 1, blockedFormat, "format(format, *args)");
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blockedText, "if (blockList.isEmpty())\u2026blocked), blockList.size)");
        String blockedData = blockedText;

        // The title array order mirrors the fragment list; attach needs the pager adapter to be
        // set already, which is why it runs last.
        new TabLayoutMediator(tabLayout, viewPager2, new TabTitleBinder(new String[] { audioData, videoData, imageData, jsData, cssData, otherData, blockedData }, 2)).attach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The inflated view is not attached to the container here; attachSwipeBack decides which
        // view is finally returned.
        View inflate = inflater.inflate(R.layout.fragment_web_resource, viewGroup, false);
        return attachSwipeBack(inflate);
    }

    /**
     * One tab page: a scrolling list of Request items with a tap action and a per-item menu.
     */
    public static final class ResourceListFragment extends Fragment {

        public final List<Request> items;

        /**
         * The framework uses this constructor on recreation, which gives an empty page.
         */
        public ResourceListFragment() {
            this(new ArrayList<Request>());
        }

        public ResourceListFragment(List<Request> list) {
            super();
            this.items = list;
        }

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            // The list is built in code without a layout file; the inflater is only null-checked.
            BaseRecyclerView recyclerView = new BaseRecyclerView(requireContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            recyclerView.setVerticalScrollBarEnabled(false);

            WebResourceAdapter adapter = new WebResourceAdapter(requireContext(), this.items);
            recyclerView.setAdapter(adapter);

            // Opening an item hands its url to the browser and closes this screen
            final class ItemClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object obj1, Object obj2) {

                    // The holder is only null-checked; the position indexes items, so it must lie
                    // within the list handed to this page.
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)obj1;
                    int i = ((Number)obj2).intValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$noName_0");
                    // The result is posted before the pop; with the fragment detached from its
                    // activity, both steps are skipped and the tap does nothing.
                    FragmentActivity fragmentActivity = ResourceListFragment.this.getActivity();
                    if (fragmentActivity != null) {
                        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            Request item = (Request) ResourceListFragment.this.items.get(i);
                            String load = item.url;
                            kotlin.Pair[] pair_arrays = new kotlin.Pair[] {new kotlin.Pair<String, String>("bundleKey_loadUrl", load)};
                            fragmentManager.setFragmentResult("requestKey_browser", ScreenUtils.bundleOf(pair_arrays));
                        }
                    }
                    FragmentActivity activity = ResourceListFragment.this.getActivity();
                    if (activity != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            // popBackStack is queued rather than run at once, so the result set
                            // above is already in place when the screen leaves.
                            fragmentManager.popBackStack();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }

                public ItemClickHandler() {
                    super(2);
                }
            }
            // Taps on rows go through this listener, while the adapter's own callback set below
            // opens the menu.
            ToolbarViewUtils.INSTANCE.setItemClickListener((RecyclerView)recyclerView, new ItemClickHandler());

            // Shows the action menu for one resource url
            final class ItemMenuHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object obj1, Object obj2) {

                    View view = (View)obj1;
                    int i = ((Number)obj2).intValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");

                    // Block state is looked up by rule text. The link rule is built from "|" and
                    // the URL, the domain rule is "||" + host + "^", and the allow rule is "@@" +
                    // host. Each label switches to its undo form when a rule with that exact text
                    // exists.
                    FilterRuleDao filterRuleDao = AppDatabase.getDatabase().filterRuleDao();
                    // Position i indexes this page's items, as in the tap handler.
                    Request item = (Request) ResourceListFragment.this.items.get(i);
                    String url = item.url;

                    // Item ids 0 to 10 are what UrlMenuClickListener receives; the edit entry with
                    // id 2 is added but hidden, so it never shows.
                    PopupMenu menu = new PopupMenu(view.getContext(), view);
                    menu.getMenu().add(0, 0, 0, ResourceListFragment.this.getString(R.string.action_copy_link));
                    menu.getMenu().add(0, 1, 0, ResourceListFragment.this.getString(R.string.background_open));
                    menu.getMenu().add(0, 2, 0, ResourceListFragment.this.getString(R.string.action_menu_edit)).setVisible(false);
                    Menu parent_menu = menu.getMenu();
                    // The database is queried while the menu is built, once for each rule form, so
                    // the labels reflect the rules at the moment the menu opens.
                    String key = "|" + url;
                    // The cast requires the database to return a FilterRuleDaoImpl; any other
                    // implementation throws ClassCastException here.
                    FilterRuleDaoImpl dao = (FilterRuleDaoImpl) filterRuleDao;
                    String action_block;
                    if (dao.getByUrl(key) != null) {
                        action_block = ResourceListFragment.this.getString(R.string.action_unblock_link);
                    } else {
                        action_block = ResourceListFragment.this.getString(R.string.action_block_link);
                    }
                    parent_menu.add(0, 3, 0, action_block);
                    parent_menu = menu.getMenu();
                    String action_block_domain;
                    // For a URL with no host, getHost returns null, and string concatenation then
                    // puts the text null into the domain and allow keys.
                    String host = Uri.parse(url).getHost();
                    String key_domain = "||" + host + "^";
                    if (dao.getByUrl(key_domain) != null) {
                        action_block_domain = ResourceListFragment.this.getString(R.string.action_unblock_domain);
                    } else {
                        action_block_domain = ResourceListFragment.this.getString(R.string.action_block_domain);
                    }
                    parent_menu.add(0, 4, 0, action_block_domain);

                    menu.getMenu().add(0, 5, 0, ResourceListFragment.this.getString(R.string.action_menu_download));
                    // Only blocked entries with code 6 get the allow-list entry; its key reuses
                    // key_domain, so the domain key is overwritten after this point.
                    if (item.id == 6) {
                        String action_white;
                        key_domain = "@@" + host;
                        if (dao.getByUrl(key_domain) != null) {
                            action_white = ResourceListFragment.this.getString(R.string.action_remove_white);
                        } else {
                            action_white = ResourceListFragment.this.getString(R.string.action_add_white);
                        }
                        menu.getMenu().add(0, 6, 0, action_white);
                    }
                    // Audio and video entries, codes 0 and 1, get the three player actions; the
                    // playlist download entry appears only when the URL contains .m3u8 in exactly
                    // that case.
                    if (item.id == 0 || item.id == 1) {
                        menu.getMenu().add(0, 7, 0, ResourceListFragment.this.getString(R.string.action_call_floating_play));
                        menu.getMenu().add(0, 8, 0, ResourceListFragment.this.getString(R.string.action_call_internal_player_open));
                        menu.getMenu().add(0, 9, 0, ResourceListFragment.this.getString(R.string.action_call_external_open));
                        if (kotlin.text.StringsKt.contains(url, ".m3u8", false)) {
                            menu.getMenu().add(0, 10, 0, ResourceListFragment.this.getString(R.string.action_call_m3u8_download));
                        }
                    }

                    // The listener receives this page, the URL, the position and the same DAO that
                    // was used for the label lookups.
                    UrlMenuClickListener listener = new UrlMenuClickListener(ResourceListFragment.this, url, i, dao);
                    menu.setOnMenuItemClickListener(listener);
                    menu.show();
                    return kotlin.Unit.INSTANCE;
                }

                public ItemMenuHandler() {
                    super(2);
                }
            }
            // The adapter calls this with the row view and position; the menu is rebuilt on every
            // call, so its labels never go stale between openings.
            adapter.onItemClick = new ItemMenuHandler();
            return (View)recyclerView;
        }
    }
}
