/*
 * Shows a list of photos as a four-column thumbnail grid whose toolbar either saves every photo or
 * starts a selection mode for saving a subset. The set of chosen grid positions lives in
 * selectedPositions: the selection callback adds and removes positions and notifies the adapter,
 * and the adapter reads the set on every bind to show or hide each check mark. Saving always
 * passes through showFolderNameDialog, which gives the photo list and a completion callback to
 * ClickDispatcher. The toolbar and adapter fields are filled in onViewCreated, and the back
 * handler, menu listener and selection callback all expect them to be set by then. The nested
 * PhotoPagerFragment shows the same kind of list one zoomable page at a time, with a page counter
 * and an autoplay loop that wraps around.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.widget.BaseRecyclerView;
import aa.youhou.widget.ToolbarActionMode;
import aa.youhou.widget.swipe.BaseSwipeFragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.files.PhotoType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.LongClickHandler;
import kotlin.collections.CollectionsKt;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.request.RequestOptions;
import app.util3.UiUtils;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Photo browser in grid mode, with a selection mode for saving several photos.
 *
 * {@link PhotoPagerFragment} shows the photos one page at a time.
 */
public final class PhotoGridFragment extends BaseSwipeFragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Kept by reference; every position in selectedPositions and every adapter position indexes
     * into this list.
     */
    public final List<PhotoType> photos;
    /**
     * Holds boxed positions in the order they were selected; contains and remove match by value,
     * not by index.
     */
    public final LinkedList<Integer> selectedPositions;
    public final ToolbarActionMode.ActionModeCallback selectionCallback;
    /**
     * Assigned in onViewCreated; reading it while still null throws an uninitialized-property
     * exception.
     */
    public RecyclerView.Adapter<?> adapter;
    /**
     * Guards against starting selection mode twice; it is set when the mode starts and cleared in
     * onFinish.
     */
    public boolean selectionMode;
    public ToolbarActionMode toolbar;

    /**
     * Create a photo grid browser for the given photos.
     */
    public PhotoGridFragment(List<PhotoType> list) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.photos = list;
        this.selectedPositions = new LinkedList<>();
        this.selectionCallback = new ToolbarActionMode.ActionModeCallback() {
            @Override
            public void onCreate(ToolbarActionMode mode, Menu menu) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                // The item ids 0 (save selected) and 1 (select or unselect all) are the ids that
                // onItemClicked switches on.
                menu.add(Menu.NONE, 0, Menu.NONE, PhotoGridFragment.this.getString(aa.leke.zz.R.string.action_download_selected)).setIcon(aa.leke.zz.R.drawable.ic_nav_download).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menu.add(Menu.NONE, 1, 1, PhotoGridFragment.this.getString(aa.leke.zz.R.string.action_menu_select_all)).setIcon((Drawable) null).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            @Override
            public void onPrepare(ToolbarActionMode mode, Menu menu) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                Toolbar mode2 = mode.getMode();
                String countFormat = PhotoGridFragment.this.getString(aa.leke.zz.R.string.action_selected_count);
                Intrinsics.checkNotNullExpressionValue(countFormat, "getString(R.string.action_selected_count)");
                // Fills the count format with the current selection size; with three positions
                // selected, the title shows the format with 3 in it.
                String format = String.format(countFormat, Arrays.copyOf(new Object[]{Integer.valueOf(PhotoGridFragment.this.selectedPositions.size())}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                mode2.setTitle(format);
                MenuItem findItem = menu.findItem(1);
                if (findItem != null) {
                    // With nothing selected the item offers select all, otherwise unselect all,
                    // which matches the two branches taken for item 1 below.
                    findItem.setTitle(PhotoGridFragment.this.selectedPositions.size() == 0 ? PhotoGridFragment.this.getString(aa.leke.zz.R.string.action_menu_select_all) : PhotoGridFragment.this.getString(aa.leke.zz.R.string.action_menu_unselect_all));
                }
            }

            @Override
            public boolean onItemClicked(ToolbarActionMode mode, MenuItem item) {
                // z never changes, so every item id, including unknown ones, is reported as
                // handled.
                boolean z = true;
                switch (item.getItemId()) {
                    case 0:

                        ArrayList arrayList = new ArrayList();
                        PhotoGridFragment fragment = PhotoGridFragment.this;
                        for (int intValue : PhotoGridFragment.this.selectedPositions) {
                            // getOrNull drops positions that lie past the end of the list instead
                            // of throwing; photos are gathered in selection order.
                            PhotoType photo = CollectionsKt.getOrNull(fragment.photos, intValue);
                            if (photo != null) {
                                arrayList.add(photo);
                            }
                        }
                        PhotoGridFragment.showFolderNameDialog(PhotoGridFragment.this, arrayList, new SaveSuccessToast(PhotoGridFragment.this));
                        // Finishing clears selectedPositions through onFinish, but the photos were
                        // already copied into arrayList, so the list given to the dialog is not
                        // affected.
                        mode.finish();

                        break;
                    case 1:

                        // With nothing selected, every position from 0 to size-1 is added;
                        // otherwise every selected position is removed. For example, with 2 of 10
                        // selected, a tap clears both rather than selecting the other 8.
                        if (PhotoGridFragment.this.selectedPositions.size() == 0) {

                            int size = PhotoGridFragment.this.photos.size();
                            for (int i = 0; i < size; i++) {
                                if (!PhotoGridFragment.this.selectedPositions.contains(Integer.valueOf(i))) {
                                    PhotoGridFragment.this.selectedPositions.add(Integer.valueOf(i));
                                    RecyclerView.Adapter<?> gridAdapter = PhotoGridFragment.this.adapter;
                                    if (gridAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    // The payload reaches the two-argument onBindViewHolder
                                    // through RecyclerView's default three-argument version, so
                                    // the check mark is redrawn from selectedPositions.
                                    gridAdapter.notifyItemChanged(i, Integer.valueOf(aa.leke.zz.R.id.photo_view_check));
                                }
                            }

                        } else {
                            int size2 = PhotoGridFragment.this.photos.size();
                            for (int i = 0; i < size2; i++) {
                                if (PhotoGridFragment.this.selectedPositions.contains(Integer.valueOf(i))) {
                                    // Boxing makes this remove(Object), which removes the value i
                                    // rather than the element at index i.
                                    PhotoGridFragment.this.selectedPositions.remove(Integer.valueOf(i));
                                    RecyclerView.Adapter<?> gridAdapter = PhotoGridFragment.this.adapter;
                                    if (gridAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    gridAdapter.notifyItemChanged(i, Integer.valueOf(aa.leke.zz.R.id.photo_view_check));
                                }
                            }

                        }

                        // Reruns onPrepare so the title count and the toggle label reflect the new
                        // selection.
                        mode.prepareMenu();


                        break;
                }
                return z;
            }

            @Override
            public void onFinish(ToolbarActionMode mode) {
                PhotoGridFragment.this.selectionMode = false;
                // Clears every selection before the full rebind, so all check marks bind as GONE.
                PhotoGridFragment.this.selectedPositions.clear();
                RecyclerView.Adapter<?> gridAdapter = PhotoGridFragment.this.adapter;
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
        };
    }

    /**
     * Asks for a folder name; the positive button hands the photos and the callback on.
     */
    public static final void showFolderNameDialog(PhotoGridFragment fragment, List<PhotoType> list, Function0<Unit> callback2) {
        // The hint and title set below are fixed strings; a blank entry is handled by whatever
        // ClickDispatcher does with the input.
        View view = View.inflate(fragment.requireContext(), aa.leke.zz.R.layout.dialog_edit, null);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(aa.leke.zz.R.id.dialog_edit_input_layout);
        TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(aa.leke.zz.R.id.dialog_edit_input);
        textInputLayout.setHint("为空则存储在默认目录");
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext());
        materialAlertDialogBuilder.setTitle("文件夹名称");
        materialAlertDialogBuilder.setView(view);
        // The null listener only creates the button; the real listener is attached after show, so
        // the dialog does not close by itself when OK is pressed.
        materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null);
        materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null);
        AlertDialog d2 = materialAlertDialogBuilder.create();

        // getButton returns the positive button only after the dialog has been shown, so show must
        // come before the next lines.
        d2.show();
        // Gets the input field, the dialog, the completion callback, the photos to save and the
        // fragment.
        ClickDispatcher clickDispatcher = new ClickDispatcher(textInputEditText, d2, callback2, list, fragment);
        d2.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(clickDispatcher);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(aa.leke.zz.R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        // Must be set before the back handler or the selection callback uses it; each later null
        // branch throws an uninitialized-property exception.
        this.toolbar = (ToolbarActionMode) findViewById;
        ToolbarActionMode toolbarActionMode = this.toolbar;


        if (toolbarActionMode != null) {
            toolbarActionMode.setTitle(getString(aa.leke.zz.R.string.context_menu_pic_mode));
            ToolbarActionMode toolbarActionMode2 = this.toolbar;
            if (toolbarActionMode2 != null) {
                // Ids 0 (save all) and 1 (select) are the ids MenuItemClick switches on.
                toolbarActionMode2.getMenu().add(Menu.NONE, 0, Menu.NONE, getString(aa.leke.zz.R.string.action_download_all)).setIcon(aa.leke.zz.R.drawable.ic_nav_download).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                ToolbarActionMode toolbarActionMode3 = this.toolbar;
                if (toolbarActionMode3 != null) {
                    toolbarActionMode3.getMenu().add(Menu.NONE, 1, 1, "选择").setIcon(aa.leke.zz.R.drawable.ic_baseline_select_all_24).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    ToolbarActionMode toolbarActionMode4 = this.toolbar;

                    if (toolbarActionMode4 != null) {
                        toolbarActionMode4.setOnMenuItemClickListener(new MenuItemClick());
                        View findViewById2 = view.findViewById(aa.leke.zz.R.id.recyclerView);
                        BaseRecyclerView baseRecyclerView = (BaseRecyclerView) findViewById2;
                        // Four thumbnails per row.
                        baseRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
                        baseRecyclerView.addItemDecoration(new GridSpacingDecoration(), -1);
                        // The field and the RecyclerView get the same adapter instance, so
                        // notifications from the selection callback reach the visible grid.
                        baseRecyclerView.setAdapter(this.adapter = new GridLayoutAdapter());

                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        int layoutId = aa.leke.zz.R.layout.simple_recyclerview_list;
        ComponentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                // Back first leaves selection mode, otherwise pops this fragment.
                dispatcher.addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        ToolbarActionMode currentToolbar = PhotoGridFragment.this.toolbar;
                        if (currentToolbar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        }
                        if (currentToolbar.isActive()) {
                            ToolbarActionMode activeToolbar = PhotoGridFragment.this.toolbar;
                            if (activeToolbar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                                throw null;
                            }
                            activeToolbar.finish();
                            return;
                        }
                        FragmentActivity fragmentActivity = PhotoGridFragment.this.getActivity();
                        if (fragmentActivity != null) {
                            // Pops the activity's back stack, which presumes this fragment was
                            // added with a back-stack entry.
                            FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                            if (manager != null) {
                                manager.popBackStack();
                            }
                        }
                    }
                });
            }
        }
        // The inflated list layout is passed through attachSwipeBack, and its result becomes the
        // fragment's view.
        return attachSwipeBack(inflater.inflate(layoutId, container, false));
    }

    /**
     * Toolbar menu: item 0 saves all photos, item 1 starts selection mode.
     */
    private final class MenuItemClick extends Lambda implements Function1 {
        MenuItemClick() {
            // Arity 1: invoke receives the clicked MenuItem as its only argument.
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            MenuItem item = (MenuItem) o;
            Intrinsics.checkNotNullParameter(item, "it");
            int itemId = item.getItemId();
            if (itemId != 0) {
                if (itemId == 1) {
                    PhotoGridFragment fragment = PhotoGridFragment.this;
                    // A second tap on item 1 while selection mode is active does nothing, so the
                    // callback is not restarted.
                    if (!fragment.selectionMode) {
                        fragment.selectionMode = true;
                        ToolbarActionMode currentToolbar = fragment.toolbar;
                        if (currentToolbar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        }
                        currentToolbar.start(fragment.selectionCallback);
                    }
                }
            } else {
                PhotoGridFragment fragment = PhotoGridFragment.this;
                // Item 0 hands over the whole photos list itself rather than a copy, together with
                // SaveAllCallback.
                PhotoGridFragment.showFolderNameDialog(fragment, fragment.photos, new SaveAllCallback(fragment));
            }
            // Returns TRUE for every id, so each click counts as handled.
            return Boolean.TRUE;
        }
    }

    /**
     * Photo browser under grid mode
     */
    private final class GridLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            View thumbView = holder.itemView.findViewById(R.id.photo_view_thumb);
            Intrinsics.checkNotNullExpressionValue(thumbView, "holder.itemView.findView…Id(R.id.photo_view_thumb)");
            ImageView imageView = (ImageView) thumbView;
            View checkView = holder.itemView.findViewById(R.id.photo_view_check);
            Intrinsics.checkNotNullExpressionValue(checkView, "holder.itemView.findView…Id(R.id.photo_view_check)");
            ImageView imageView2 = (ImageView) checkView;
            // The check mark is VISIBLE for selected positions and GONE otherwise; it is
            // set on every bind because holders are recycled.
            if (PhotoGridFragment.this.selectedPositions.contains(Integer.valueOf(position))) {
                imageView2.setVisibility(View.VISIBLE);
            } else {
                imageView2.setVisibility(View.GONE);
            }
            // A photo of type 0 is loaded from its url; any other type is loaded from its bitmap.
            PhotoType photoType = photos.get(position);

            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(PhotoGridFragment.this.requireContext()).load(photoType.type == 0 ? photoType.url : photoType.bitmap).thumbnail(0.5f).placeholder(R.drawable.notfound)).error(R.drawable.notfound)).centerCrop()).into(imageView);
            // The listeners are rebuilt on each bind with the current position and check view, so
            // a recycled holder never keeps an earlier position.
            holder.itemView.setOnClickListener(new ThumbClickListener(PhotoGridFragment.this, position, imageView2));
            holder.itemView.setOnLongClickListener(new LongClickHandler(PhotoGridFragment.this, position, imageView2));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");

            return new ThumbViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(aa.leke.zz.R.layout.item_photo_thumb, viewGroup, false));

        }
    }

    /**
     * Pads every thumbnail by 20 pixels on each side.
     */
    public static final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(rect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(recyclerView, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            getItemOffsets(rect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), recyclerView);
            rect.set(20, 20, 20, 20);
        }
    }

    /**
     * Holds a thumbnail in the grid
     */
    public static final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ThumbViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Shows a toast once the selected photos are saved.
     */
    public static final class SaveSuccessToast extends Lambda<Unit> implements Function0<Unit> {
        public final PhotoGridFragment fragment;

        public SaveSuccessToast(PhotoGridFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        public final void showToast() {
            // requireContext throws if the fragment is no longer attached when the save completes.
            UiUtils.showToastText(this.fragment.requireContext(), "已保存到相册");
        }

        @Override
        public Unit invoke() {
            showToast();
            return Unit.INSTANCE;
        }

    }

    /**
     * Pages through the photos, starting at the given index; can autoplay.
     */
    public static final class PhotoPagerFragment extends Fragment {
        public static final int DEFAULT_AUTOPLAY_INDEX = 0;
        public final List<PhotoType> photos;
        /**
         * Runs on the main looper; message 0 is the only message that drives autoplay steps.
         */
        public final Handler autoPlayHandler;
        /**
         * Autoplay interval in milliseconds
         */
        public long intervalMillis;
        /**
         * Index of the photo currently shown
         */
        public int currentIndex;
        /**
         * onResume schedules the loop only when this is true.
         */
        public boolean autoPlay;
        public ViewPager viewPager;

        public PhotoPagerFragment(int index, List<PhotoType> array) {
            super(aa.leke.zz.R.layout.photo_viewpager);
            Intrinsics.checkNotNullParameter(array, "array");
            this.currentIndex = index;
            this.photos = array;
            // The default step is 2000 ms, the same as the second interval offered in the submenu.
            this.intervalMillis = 2000;
            // Moves to the next page, wrapping to the first, and schedules the next step.
            this.autoPlayHandler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message message) {
                    int currentItem;
                    Intrinsics.checkNotNullParameter(message, "msg");
                    ViewPager pager = PhotoPagerFragment.this.viewPager;
                    if (pager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                    int currentItem2 = pager.getCurrentItem();
                    ViewPager pager2 = PhotoPagerFragment.this.viewPager;
                    if (pager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                    PagerAdapter adapter = pager2.getAdapter();
                    Intrinsics.checkNotNull(adapter);
                    // Advances by one and wraps after the last page; with 5 pages, page 2 goes to
                    // 3 and page 4 goes to 0.
                    if (currentItem2 < adapter.getCount() - 1) {
                        currentItem = currentItem2 + 1;
                    } else {
                        currentItem = 0;
                    }
                    ViewPager pager3 = PhotoPagerFragment.this.viewPager;
                    if (pager3 != null) {
                        pager3.setCurrentItem(currentItem);
                        // Each step schedules the next, so the loop continues until message 0 is
                        // removed.
                        sendEmptyMessageDelayed(0, PhotoPagerFragment.this.intervalMillis);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                }
            };
        }

        @Override
        public void onPause() {
            super.onPause();
            // Stops the loop while paused; onResume starts it again with a full interval.
            this.autoPlayHandler.removeMessages(0);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (this.autoPlay) {
                this.autoPlayHandler.sendEmptyMessageDelayed(0, this.intervalMillis);
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(aa.leke.zz.R.id.base_viewpager);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.base_viewpager)");
            this.viewPager = (ViewPager) findViewById;

            Toolbar materialToolbar = (Toolbar) view.findViewById(aa.leke.zz.R.id.base_viewpager_toolbar);
            // Shows a one-based counter; index 0 in a list of 5 gives "1/5".
            materialToolbar.setTitle(this.currentIndex + 1 + "/" + this.photos.size());
            Menu menu = materialToolbar.getMenu();
            // Download sits in group 0, while details, autoplay and the interval submenu sit in
            // group 1; ids 1 to 8 are what DispatchCallback receives.
            menu.add(0, 1, 1, getString(aa.leke.zz.R.string.action_menu_download)).setIcon(aa.leke.zz.R.drawable.ic_nav_download).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(1, 2, 2, getString(aa.leke.zz.R.string.action_details));
            menu.add(1, 3, 3, getString(aa.leke.zz.R.string.action_autoplay)).setCheckable(true);
            SubMenu addSubMenu = menu.addSubMenu(1, 4, 4, getString(aa.leke.zz.R.string.action_autoplay_interval));
            Intrinsics.checkNotNullExpressionValue(addSubMenu, "addSubMenu(Menu.FIRST, 4…ction_autoplay_interval))");
            addSubMenu.setHeaderTitle(getString(aa.leke.zz.R.string.action_autoplay_interval) + '\t' + getString(aa.leke.zz.R.string.action_millisecond));
            // The submenu labels are intervals in milliseconds, as the header above says.
            addSubMenu.add(0, 5, 5, "1000");
            addSubMenu.add(0, 6, 6, "2000");
            addSubMenu.add(0, 7, 7, "3000");
            addSubMenu.add(0, 8, 8, "4000");
            materialToolbar.setOnMenuItemClickListener(new DispatchCallback(this));
            ViewPager pager = this.viewPager;
            if (pager != null) {
                pager.setAdapter(new GalleryPagerAdapter());

                ViewPager pager2 = this.viewPager;
                if (pager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
                pager2.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Keeps currentIndex in step with the visible page so other handlers and
                        // the toolbar counter use the right photo.
                        PhotoPagerFragment.this.currentIndex = position;
                        materialToolbar.setTitle(position + 1 + "/" + PhotoPagerFragment.this.photos.size());
                    }
                });
                ViewPager pager3 = this.viewPager;
                if (pager3 != null) {
                    // The false argument keeps the normal drawing order of pages while the
                    // transformer animates them.
                    pager3.setPageTransformer(false, DepthPageTransformer.INSTANCE);
                    ViewPager pager4 = this.viewPager;
                    if (pager4 != null) {
                        // Jumps to the starting page without animation; this works only after the
                        // adapter is set above.
                        pager4.setCurrentItem(this.currentIndex, false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removes any pending step so that no message touches the pager after the fragment is
            // gone.
            this.autoPlayHandler.removeMessages(0);
        }

        /**
         * Adapter showing one zoomable photo per page
         */
        public final class GalleryPagerAdapter extends PagerAdapter {
            @Override
            public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
                Intrinsics.checkNotNullParameter(viewGroup, "container");
                Intrinsics.checkNotNullParameter(obj, "object");
                // The key returned by instantiateItem is the page view itself, so it can be
                // removed directly.
                viewGroup.removeView((View) obj);
            }

            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup viewGroup, int position) {
                Intrinsics.checkNotNullParameter(viewGroup, "container");
                PhotoView photoView = new PhotoView(PhotoPagerFragment.this.requireContext());
                photoView.enable();
                // Allows zooming up to five times the fitted size.
                photoView.setMaxScale(5.0f);
                photoView.setOnClickListener(new PhotoViewClickListener(PhotoPagerFragment.this));
                PhotoType photoType = (PhotoType) photos.get(position);
                // Type 0 loads from the url and any other type from the bitmap, fitted inside the
                // page; notfound is shown if loading fails.
                Glide.with(PhotoPagerFragment.this.requireContext()).load(photoType.type == 0 ? (Object) photoType.url : (Object) photoType.bitmap).apply(((RequestOptions) new RequestOptions().fitCenter()).error(R.drawable.notfound)).into(photoView);
                // The view is added to the container and returned as its own key, which
                // isViewFromObject checks by identity.
                viewGroup.addView(photoView);
                return photoView;
            }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(obj, "object");
                return view == obj;
            }
        }
    }
}
