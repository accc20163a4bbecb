/*
 * Typed holder for the views of a main screen layout, filled once by a single constructor and read
 * through its final fields. Alongside plain views it nests three sub-bindings: a ComponentState, a
 * SearchBarBinding and a PanelSection. Callers reach the views of those parts through the nested
 * object. No inflation, lookup or state change happens here.
 */
package app.ui.binding;

import aa.youhou.widget.ClearButton;
import aa.youhou.widget.DoubleClickTextView;
import aa.youhou.widget.GestureLayout;
import aa.youhou.widget.IndicatorImageButton;
import aa.youhou.widget.PullRefreshLayout;
import aa.youhou.widget.VDHLayout;
import aa.youhou.widget.VerticalViewPager;
import aa.youhou.widget.ViewPager1Indicator;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class MainLayoutBinding {

    public final DoubleClickTextView titleText;
    public final ImageButton menuButton;
    public final FrameLayout contentFrame;
    public final LinearLayout bottomBar;
    public final GestureLayout gestureLayout;
    public final View divider;
    public final ImageButton backButton;
    /**
     * Set from the second CoordinatorLayout argument of the constructor, not the first.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final Button retryButton;
    public final PanelSection toolbarHolder;
    public final LinearProgressIndicator progressBar;
    public final FloatingActionButton fabButton;
    public final ImageButton sortButton;
    /**
     * ComponentState keeps Object fields whose meaning depends on which of its two constructors
     * built it. Casts on headerHolder's fields must match that form.
     */
    public final ComponentState headerHolder;
    public final AppCompatImageButton favoriteButton;
    public final ViewPager1Indicator pageIndicator;
    public final TextView statusText;
    public final AppCompatImageButton downloadButton;
    public final ImageView logoImage;
    public final LinearLayout footer;
    public final RecyclerView recyclerView;
    public final ImageButton helpButton;
    public final AppCompatImageButton optionsButton;
    public final LinearLayout emptyView;
    public final TextView emptyText;
    /**
     * Typed sub-binding; its search input, clear, back and search buttons, title and container are
     * reached through this field.
     */
    public final SearchBarBinding searchBar;
    public final IndicatorImageButton indicatorButton;
    public final ImageButton refreshButton;
    public final VerticalViewPager pager;
    public final PullRefreshLayout refreshLayout;
    public final ImageButton forwardButton;
    public final AppCompatImageButton shareButton;
    public final FrameLayout loadingFrame;
    public final ClearButton clearButton;
    public final VDHLayout detailLayout;
    public final FrameLayout overlayFrame;
    public final TextView countText;
    public final ImageButton homeButton;
    public final ImageButton closeButton;

    /**
     * Fields take the argument of the same name, so any caller must pass views in exactly this
     * order. Many neighbours share a type, for example eight ImageButtons, four
     * AppCompatImageButtons, three FrameLayouts and three TextViews. A swap among them still
     * compiles but wires the wrong view into a field.
     */
    public MainLayoutBinding(CoordinatorLayout rootLayout, FrameLayout contentFrame, ImageView logoImage, GestureLayout gestureLayout, FloatingActionButton fabButton, ComponentState headerHolder, SearchBarBinding searchBar, ImageButton backButton, ImageButton forwardButton, ImageButton refreshButton, ImageButton homeButton, LinearLayout bottomBar, TextView statusText, ViewPager1Indicator pageIndicator, VerticalViewPager pager, FrameLayout overlayFrame, ImageButton menuButton, LinearProgressIndicator progressBar, Button retryButton, LinearLayout emptyView, TextView emptyText, PanelSection toolbarHolder, View divider, CoordinatorLayout coordinatorLayout2, PullRefreshLayout refreshLayout, ImageButton closeButton, ClearButton clearButton, RecyclerView recyclerView, ImageButton sortButton, FrameLayout loadingFrame, VDHLayout detailLayout, TextView countText, LinearLayout footer, AppCompatImageButton optionsButton, AppCompatImageButton shareButton, AppCompatImageButton favoriteButton, AppCompatImageButton downloadButton, IndicatorImageButton indicatorButton, DoubleClickTextView titleText, ImageButton helpButton, LinearLayout trailingLayout) {
        this.contentFrame = contentFrame;
        this.logoImage = logoImage;
        this.gestureLayout = gestureLayout;
        this.fabButton = fabButton;
        this.headerHolder = headerHolder;
        this.searchBar = searchBar;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.refreshButton = refreshButton;
        this.homeButton = homeButton;
        this.bottomBar = bottomBar;
        this.statusText = statusText;
        this.pageIndicator = pageIndicator;
        this.pager = pager;
        this.overlayFrame = overlayFrame;
        this.menuButton = menuButton;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
        this.toolbarHolder = toolbarHolder;
        this.divider = divider;
        this.coordinatorLayout = coordinatorLayout2;
        this.refreshLayout = refreshLayout;
        this.closeButton = closeButton;
        this.clearButton = clearButton;
        this.recyclerView = recyclerView;
        this.sortButton = sortButton;
        this.loadingFrame = loadingFrame;
        this.detailLayout = detailLayout;
        this.countText = countText;
        this.footer = footer;
        this.optionsButton = optionsButton;
        this.shareButton = shareButton;
        this.favoriteButton = favoriteButton;
        this.downloadButton = downloadButton;
        this.indicatorButton = indicatorButton;
        this.titleText = titleText;
        this.helpButton = helpButton;
    }
}
