package aa.youhou.widget;

import aa.youhou.widget.DispatchCallback;

import aa.leke.zz.R;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.Unit;

import app.settings.ActionClickListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Host for two stacked bars: the normal toolbar, and a mode bar shown while an ActionModeCallback
 * is active. Switching visibility between them runs the layout transition set below.
 */
public final class ToolbarActionMode extends FrameLayout {

    public static final int NO_MENU = 0;
    public int menuResId;
    public ActionModeCallback callback;
    public Toolbar toolbar;
    public Toolbar modeBar;

    /**
     * 自定义ActionBar回调接口
     */
    public interface ActionModeCallback {

        /**
         * 初始化菜单
         *
         * @param mode Action mode
         * @param menu Menu
         */
        void onCreate(ToolbarActionMode mode, Menu menu);

        /**
         * 准备菜单
         *
         * @param mode Action mode
         * @param menu Menu
         */
        void onPrepare(ToolbarActionMode mode, Menu menu);

        /**
         * 菜单项点击
         *
         * @param mode Action mode
         * @param item Item
         * @return 是否消费此事件
         */
        boolean onItemClicked(ToolbarActionMode mode, MenuItem item);

        /**
         * 关闭菜单
         *
         * @param mode Action mode
         */
        void onFinish(ToolbarActionMode mode);
    }

    /**
     * Instantiates a new Action bar with default arguments:
     * bit 2 of defaultsMask leaves attrs null, bit 4 leaves defStyleAttr 0.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the default style attribute
     * @param defaultsMask which arguments take their defaults
     */
    public ToolbarActionMode(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        toolbar = new Toolbar(context);
        modeBar = new Toolbar(context);

        PropertyValuesHolder appearTranslationX = PropertyValuesHolder.ofFloat("translationX", 100f, 0f);
        PropertyValuesHolder appearTranslationY = PropertyValuesHolder.ofFloat("translationY", 0f, 0f);
        PropertyValuesHolder appearAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // LayoutTransition clones these animators and retargets each clone to the child that is
        // appearing or disappearing, so targeting this only sets up the template. Appearing slides
        // in from 100 px to the right while fading in.
        ObjectAnimator appearAnimator = ObjectAnimator.ofPropertyValuesHolder(this, appearTranslationY, appearAlpha, appearTranslationX);

        PropertyValuesHolder disappearTranslationY = PropertyValuesHolder.ofFloat("translationY", 0f, -100f);
        PropertyValuesHolder disappearTranslationX = PropertyValuesHolder.ofFloat("translationX", 0f, 0f);
        PropertyValuesHolder disappearAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        // Disappearing slides 100 px up while fading out, and translationX is held at 0.
        ObjectAnimator disappearAnimator = ObjectAnimator.ofPropertyValuesHolder(this, disappearTranslationY, disappearAlpha, disappearTranslationX);

        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(LayoutTransition.CHANGE_APPEARING, 100L);
        transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 200L);
        transition.setDuration(LayoutTransition.APPEARING, 200L);
        transition.setDuration(LayoutTransition.DISAPPEARING, 100L);
        transition.setAnimator(LayoutTransition.APPEARING, appearAnimator);
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearAnimator);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0L);
        transition.setStartDelay(LayoutTransition.APPEARING, 0L);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0L);
        // Layout changes caused by a disappearing child start 50 ms late, halfway through the 100
        // ms disappear.
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 50L);
        setLayoutTransition(transition);

        // Unlike addView, attachViewToParent runs no appearing animation, so both bars are in
        // place from the start. modeBar at index 1 draws above toolbar.
        attachViewToParent(toolbar, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        attachViewToParent(modeBar, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        modeBar.setNavigationIcon(R.drawable.ic_menu_cancel);
        modeBar.setNavigationOnClickListener(new ActionClickListener(this));
        modeBar.setOnMenuItemClickListener(new DispatchCallback(this));
        // Starts in normal mode, with the mode bar gone and the toolbar visible.
        showNormalBar();
    }

    /**
     * Instantiates a new Action bar,只在代码中实例化
     *
     * @param context the context
     */
    public ToolbarActionMode(Context context) {
        // Mask 6 sets bits 2 and 4, giving null attrs and defStyleAttr 0.
        this(context, null, 0, 6);
    }

    /**
     * Instantiates a new Action bar.in xml
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ToolbarActionMode(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs from XML and only defaults defStyleAttr to 0.
        this(context, attrs, 0, 4);
    }

    /**
     * <p>
     * 开关actionMode
     * <p>
     * Start action mode.
     *
     * @param callback the ActionMode callback
     */
    public final void start(ActionModeCallback callback) {
        // callback must be non-null; a null leaves the mode inactive, and the onCreate call throws
        // NullPointerException. Starting while already active replaces the old callback without
        // calling its onFinish.
        this.callback = callback;

        AppBarLayout appBar = getParent() instanceof AppBarLayout ? (AppBarLayout) getParent() : null;

        if (appBar != null) {
            appBar.setExpanded(true);
        }

        toolbar.setVisibility(View.GONE);
        modeBar.setVisibility(View.VISIBLE);
        // The callback is stored first so that isActive() holds in prepareMenu, which then prepares
        // the items onCreate has just added.
        callback.onCreate(this, getModeMenu());
        prepareMenu();
    }

    /**
     * Prepares the mode menu while action mode is active.
     */
    public final void prepareMenu() {
        // 准备菜单
        var cbk = callback;
        // Does nothing outside action mode.
        if (isActive() && cbk != null) {
            cbk.onPrepare(this, getModeMenu());
        } else {
            return;
        }
    }

    /**
     * 关闭actionMode
     */
    public final void finish() {
        var cbk = callback;
        if (cbk == null) {
            return;
        }
        // Clearing the callback before onFinish makes isActive() false during that call and turns
        // a nested finish() into a no-op, so onFinish runs once per start.
        this.callback = null;
        // The mode menu is emptied, so the next start begins with an empty mode menu.
        getModeMenu().close();
        getModeMenu().clear();
        showNormalBar();
        cbk.onFinish(this);
    }

    /**
     * 切换回普通模式
     */
    public final void showNormalBar() {
        AppBarLayout appBar = null;
        // Expands the parent only when it is an AppBarLayout; with no parent, or another parent
        // type, nothing expands.
        if (getParent() == null || getParent() instanceof AppBarLayout) {
            ViewParent par = getParent();
            appBar = par instanceof AppBarLayout ? (AppBarLayout) par : null;
        }

        if (appBar != null) {
            appBar.setExpanded(true);
        }

        modeBar.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Is in ActionMode
     *
     * @return boolean
     */
    public final boolean isActive() {
        return this.callback != null;
    }

    /**
     * Sets menu res id.
     *
     * @param menuResId the menu res id
     */
    public final void setMenuResId(int menuResId) {
        // Repeating the current id is a no-op, and NO_MENU only clears. Because menuResId starts
        // at NO_MENU, a first call with NO_MENU leaves the menu untouched.
        if (this.menuResId == menuResId) {
            return;
        }
        this.menuResId = menuResId;
        toolbar.getMenu().clear();

        if (menuResId != NO_MENU) {
            toolbar.inflateMenu(menuResId);
        }
    }

    /**
     * Gets Toolbar.
     *
     * @return the ActionBar
     */
    public final Toolbar getInvoke() {
        // Returns the normal toolbar. The title, subtitle, navigation and menu methods below
        // affect only this bar, never the mode bar.
        return toolbar;
    }

    /**
     * Gets menu.
     *
     * @return the menu
     */
    public final Menu getMenu() {
        return toolbar.getMenu();
    }

    /**
     * Get mode bar.
     *
     * @return mode bar
     */
    public final Toolbar getMode() {
        return modeBar;
    }

    /**
     * Get Mode Menu
     *
     * @return Mode Menu
     */
    public final Menu getModeMenu() {
        return modeBar.getMenu();
    }

    /**
     * Gets navigation icon.
     *
     * @return the navigation icon
     */
    public final Drawable getNavigationIcon() {
        return toolbar.getNavigationIcon();
    }

    /**
     * 获取subtitle
     *
     * @return the subtitle
     */
    public final CharSequence getSubtitle() {
        return toolbar.getSubtitle();
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public final CharSequence getTitle() {
        return toolbar.getTitle();
    }

    /**
     * Sets navigation icon.
     *
     * @param icon the icon
     */
    public final void setNavigationIcon(Drawable icon) {
        toolbar.setNavigationIcon(icon);
    }

    /**
     * Sets navigation icon.
     *
     * @param resId the res id
     */
    public final void setNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    /**
     * Sets navigation on click listener.
     *
     * @param onNavigationClickListener the listener
     */
    public final void setNavigationOnClickListener(Function0<Unit> onNavigationClickListener) {
        toolbar.setNavigationOnClickListener(new ActionClickListener(onNavigationClickListener));
    }

    /**
     * Sets on menu item click listener.
     *
     * @param listener the listener
     */
    public final void setOnMenuItemClickListener(Function1<? super MenuItem, Boolean> listener) {
        toolbar.setOnMenuItemClickListener(new DispatchCallback(listener));
    }

    /**
     * Sets subtitle.
     *
     * @param subtitle the subtitle
     */
    public final void setSubtitle(CharSequence subtitle) {
        toolbar.setSubtitle(subtitle);
    }

    /**
     * Sets subtitle.
     *
     * @param resId the res id
     */
    public final void setSubtitle(int resId) {
        toolbar.setSubtitle(resId);
    }

    /**
     * Sets title.
     *
     * @param resId the res id
     */
    public final void setTitle(int resId) {
        toolbar.setTitle(resId);
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public final void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }
}
