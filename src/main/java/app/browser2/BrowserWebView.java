/*
 * Wraps one WebView page of a tab. The constructor sets the page settings from preferences and
 * attaches the view client, chrome client, download listener, find listener and two script
 * bridges, all bound to this view. It also feeds every touch to a gesture detector and every
 * scroll to a fast scroller. Title and address changes are written into the owning
 * WebViewManagerView and forwarded to the controller only while this page is active. The injected
 * night and eye styles and the cookie and user agent choices are applied by the methods below,
 * each reading the current preferences when called.
 */
package app.browser2;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import aa.youhou.webkit.WebViewManagerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.browser3.WebTabListener;
import app.model.EngineEntry;
import app.ui.widget.FastScroller;
import app.util2.AppUtils;
import app.util2.SettingsPrefs;
import app.util3.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import util.MutableHolder;

/**
 * One page of a tab. A WebViewManagerView keeps a stack of these; the visible one reports to the
 * tab's controller (the browser screen) through browserController.
 */
public class BrowserWebView extends WebView {

    /** The desktop user agent, the same string the default user-agent rows hold. */
    public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.82 Safari/537.36";

    /**
     * The owning tab; title and address updates are stored on it, not on this view.
     */
    private final WebViewManagerView manager;
    /** Set by the manager only while this view is the visible one. */
    public WebTabListener browserController;
    /**
     * Gates reporting to browserController in updateTitleAndUrl and refreshState, so hidden pages
     * update their tab silently.
     */
    public boolean active;
    /** True while the current host is on the ad-block whitelist. */
    public boolean white;
    /** Requests blocked on the current page. */
    public int blockCount;
    /** Console lines of the current page, filled while the console setting is on. */
    public final ArrayList<String> consoleArrayList = new ArrayList<>();
    /** Resources the page requested, with their kind (1 video, 2 audio, ..., 6 blocked). */
    public final ConcurrentHashMap<String, Integer> webResourceList = new ConcurrentHashMap<>();
    public String currentVideoUrl;
    /** Whether the sniffed-video bar may show for this page. */
    public boolean autoSniffBtn = true;
    /**
     * Preferred by getFavicon over WebView's own icon.
     */
    public Bitmap realFavicon;
    public boolean iconReceived;
    /** The last URL this view navigated to, sent as Referer. */
    public String lastUrl;
    public float newScale;
    /** While true, GestureHandler scrolls the view itself and the page gets no touches. */
    public boolean scrollEnabled;
    public final MessageHandler messageHandler = new MessageHandler(this);
    /** Where the last touch went down; the selection menu and the translation popup use it. */
    public final PointF lastTouchPoint = new PointF();
    /**
     * Set together with lastTouchPoint on every touch down.
     */
    public final PointF popupAnchor = new PointF();
    /** Translation popup for selected text (filled by SettingsDialogData.instanceTranslate). */
    public PopupWindow popupWindow;
    /**
     * Null until ensureTranslationPopup builds the popup.
     */
    public TextView translationView;

    /**
     * Fed every touch in onTouchEvent, whether or not the page itself gets the event.
     */
    private final GestureDetector gestureDetector;
    private final FastScroller fastScroller;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BrowserWebView(WebViewManagerView manager) {
        // The manager's context, so the view shares its owner's theme.
        super(manager.getContext());
        this.manager = manager;
        Context context = manager.getContext();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = getSettings();
        // Read once here; a view built earlier keeps the JavaScript state it was built with unless
        // something sets it again.
        settings.setJavaScriptEnabled(SettingsPrefs.isJavascript());
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        // With multiple windows supported, window.open and target links are handed to the chrome
        // client's onCreateWindow, while scripts still cannot open windows without a user action.
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        // Together with overview mode, pages are laid out at their own viewport width and zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, without the on-screen zoom buttons.
        settings.setDisplayZoomControls(false);
        // Media may start playing without a tap on the page.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Compatibility mode lets HTTPS pages load some insecure subresources, such as images.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Both apply* calls read preferences at this moment; calling them again later picks up
        // changed settings.
        applyUserAgent();
        applyCookieSettings();

        setWebViewClient(new BrowserWebViewClient(this));
        setWebChromeClient(new BrowserChromeClient(this));
        setDownloadListener(new DownloadHandler(context, this));
        setFindListener(new FindResultListener(this));
        // The pages' scripts call window._obj (download, toast, source, translate, ...).
        addJavascriptInterface(new SettingsDialogData(this), "_obj");
        // Script pages install user scripts through window.addon.addon(base64 JSON).
        addJavascriptInterface(new AddonInstaller(this), "addon");

        // Built after the clients so GestureHandler sees a fully configured view.
        gestureDetector = new GestureDetector(context, new GestureHandler(this));
        fastScroller = new FastScroller(this);
        // Colours the view before the first page paints, so a blank page matches the theme.
        setBackgroundColor(UiUtils.resolveAttrData(context, R.attr.mainBackground));
    }

    public final WebViewManagerView getManager() {
        return manager;
    }

    public final WebTabListener getBrowserController() {
        return browserController;
    }

    public final void setBrowserController(WebTabListener controller) {
        this.browserController = controller;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setWhite(boolean white) {
        this.white = white;
    }

    public final int getBlockCount() {
        return blockCount;
    }

    public final void setBlockCount(int count) {
        this.blockCount = count;
    }

    public final ArrayList<String> getConsoleArrayList() {
        return consoleArrayList;
    }

    public final ConcurrentHashMap<String, Integer> getWebResourceList() {
        return webResourceList;
    }

    public final void setAutoSniffBtn(boolean show) {
        this.autoSniffBtn = show;
    }

    public final void setRealFavicon(Bitmap bitmap) {
        this.realFavicon = bitmap;
    }

    public final boolean getIconReceived() {
        return iconReceived;
    }

    public final void setIconReceived(boolean received) {
        this.iconReceived = received;
    }

    @Override
    public Bitmap getFavicon() {
        // The favicon the page sent, before WebView's own copy.
        return realFavicon != null ? realFavicon : super.getFavicon();
    }

    /** Internal pages (empty, about:, view:, bundled assets) get no dialogs, prompts or new windows. */
    public final boolean isSpecialUrl(String url) {
        // Null or empty counts as internal, so a page with no address also gets no dialogs.
        if (url == null || url.length() == 0) {
            return true;
        }
        // Lowercased first, so "About:blank" matches too.
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("about:") || lower.startsWith("view:") || lower.startsWith("file:///android_asset/");
    }

    public final boolean isRestrictedUrl(String url) {
        return isSpecialUrl(url);
    }

    /** Downloads started from internal pages are ignored. */
    public final boolean shouldIgnoreUrl(String url) {
        return isSpecialUrl(url);
    }

    /** Keeps the tab's title and address current and tells the controller while visible. */
    public final void updateTitleAndUrl(String title, String url, boolean fromLoad) {
        // A null url keeps the previous address.
        if (url != null) {
            manager.setAlbumUrl(url);
        }
        if (title != null && title.length() != 0) {
            manager.setAlbumTitle(title);
        } else if (fromLoad) {
            manager.setAlbumTitle(url);
        }
        if (active && browserController != null) {
            // The stored title is sent, not the argument, so the controller gets the kept title
            // even when this call passed null.
            browserController.onTitleChanged(manager.getAlbumTitle());
        }
    }

    public final void updateTitle(String title, String url, boolean fromLoad) {
        updateTitleAndUrl(title, url, fromLoad);
    }

    public final void updateUrl(String url) {
        if (url != null) {
            manager.setAlbumUrl(url);
        }
    }

    /** Refreshes the controller's toolbar (back/forward state) after a navigation. */
    public final void refreshState() {
        // Only the visible page touches the controller's toolbar.
        if (active && browserController != null) {
            browserController.onTabsChanged();
        }
    }

    public final void setNightMode(boolean night) {
        applyNightMode(night);
    }

    /** Night mode darkens the page with an injected style; turning it off removes the style. */
    public final void applyNightMode(boolean night) {
        if (night) {
            // The style element is found by id, so repeated calls add it only once. Like any
            // injected style, it lasts only for the current document.
            evaluateJavascript("(function(){var s=document.getElementById('_night_style');if(!s){s=document.createElement('style');s.id='_night_style';"
                    + "s.innerHTML='html{filter:invert(90%) hue-rotate(180deg)!important;background:#111!important}img,video,canvas,iframe,svg{filter:invert(100%) hue-rotate(180deg)!important}';"
                    + "(document.head||document.documentElement).appendChild(s);}})()", null);
        } else {
            evaluateJavascript("(function(){var s=document.getElementById('_night_style');if(s){s.parentNode.removeChild(s);}})()", null);
        }
    }

    /** Eye mode paints the page background with the chosen rendering colour. */
    public final void applyEyeMode() {
        // The mask drops alpha before formatting, e.g. 0xFFC7EDCC becomes "#C7EDCC".
        String color = String.format(Locale.ROOT, "#%06X", SettingsPrefs.getRenderingColor() & 0xFFFFFF);
        // The element is reused by id and its content replaced, so changing the colour does not
        // stack rules.
        evaluateJavascript("(function(){var s=document.getElementById('_eye_style');if(!s){s=document.createElement('style');s.id='_eye_style';"
                + "(document.head||document.documentElement).appendChild(s);}s.innerHTML='html,body,div,section,article,main,header,footer,ul,li,p{background-color:"
                + color + "!important}';})()", null);
    }

    public final void applyCookieSettings() {
        // Incognito refuses all cookies, third-party ones included for this view. The first call
        // acts on the app-wide CookieManager, so it affects every WebView.
        boolean accept = !SettingsPrefs.isIncognito();
        CookieManager.getInstance().setAcceptCookie(accept);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, accept);
    }

    /** User agent (desktop or the chosen one) and image loading from the settings. */
    public final void applyUserAgent() {
        updateUserAgent();
        int choice = SettingsPrefs.getImageChoice();
        // Choice 1 always blocks images, and choice 2 blocks them only while
        // AppUtils.isNetworkConnected returns true at this call; other values load images.
        boolean blockImages = choice == 1 || (choice == 2 && AppUtils.isNetworkConnected(getContext()));
        // Both flags are set so blocked images are neither fetched nor decoded, and unblocking
        // turns both back on.
        getSettings().setBlockNetworkImage(blockImages);
        getSettings().setLoadsImagesAutomatically(!blockImages);
    }

    public final void updateUserAgent() {
        if (SettingsPrefs.isDesktop()) {
            // Desktop mode overrides any user agent chosen in the database.
            getSettings().setUserAgentString(DESKTOP_USER_AGENT);
            return;
        }
        // Runs a database query on the calling thread on every call.
        EngineEntry selected = AppDatabase.getDatabase().userAgentDao().findEngine(true);
        // No selection, an empty one, or the seeded "default" row (its url is that label) falls back
        // to the WebView's own agent.
        getSettings().setUserAgentString(selected == null || selected.url == null || selected.url.length() == 0
                || selected.url.equals(getContext().getString(R.string.action_default)) ? null : selected.url);
    }

    /** Per-site agent: an index into the enabled user agents. */
    public final void setUserAgent(int index) {
        // The index counts only enabled rows, in the order the DAO returns them. An out-of-range
        // index leaves the current agent unchanged.
        List<EngineEntry> agents = AppDatabase.getDatabase().userAgentDao().getEnabled(true);
        if (index >= 0 && index < agents.size()) {
            getSettings().setUserAgentString(agents.get(index).url);
        }
    }

    /** Reloads, or loads the original address when the page has none yet. */
    public final void reloadPage() {
        // getUrl is null before any page has committed, so a plain reload would have nothing to
        // reload.
        if (getUrl() == null && lastUrl != null) {
            loadUrl(lastUrl);
        } else {
            reload();
        }
    }

    /** Called by the manager when this view becomes the visible one. */
    public final void onShown() {
        // Unlike the other reports, this one skips the active check, since the manager calls it
        // while making this view visible.
        if (browserController != null) {
            browserController.onTitleChanged(manager.getAlbumTitle());
        }
    }

    /** A tap while GestureHandler owns the touches: hide the translation popup. */
    public final void handleSingleTap() {
        // Nothing happens when the popup was never built or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public final int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll change notifies the fast scroller so its thumb follows the page.
        fastScroller.setState(1);
        fastScroller.updatePosition();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger's down is recorded, so moves and lifts leave the anchor where the
        // touch began.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchPoint.set(event.getX(), event.getY());
            popupAnchor.set(event.getX(), event.getY());
        }
        // The detector sees every event, including those the page also handles.
        boolean handled = gestureDetector.onTouchEvent(event);
        // While scrolling is taken over, super is skipped, so the page receives no touch at all.
        if (scrollEnabled) {
            return handled;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // The selection menu gets the search, find and translate follow-ups.
        if (callback instanceof ActionMode.Callback2) {
            // Callback2 keeps floating-toolbar callbacks (with content-rect support) in their own
            // wrapper, and the plain wrapper handles the rest; each mode gets a new, empty
            // ObjectRef.
            return super.startActionMode(new SelectionActionCallback(callback, this, new kotlin.jvm.internal.Ref.ObjectRef<>()), type);
        }
        return super.startActionMode(new SelectionActionCallbackWrapper(callback, this, new kotlin.jvm.internal.Ref.ObjectRef<>()), type);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // The one-argument form always uses the plain wrapper.
        return super.startActionMode(new SelectionActionCallbackWrapper(callback, this, new kotlin.jvm.internal.Ref.ObjectRef<>()));
    }

    /** Builds the translation popup once; instanceTranslate fills and shows it. */
    public final void ensureTranslationPopup() {
        // Built once and reused, so later calls only return.
        if (popupWindow != null) {
            return;
        }
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(UiUtils.resolveAttrData(context, R.attr.mainBackground));
        // 8 dp in pixels, e.g. density 2.75 gives 22; the same value is also used as the
        // elevation.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        translationView = new TextView(context);
        translationView.setTextColor(UiUtils.resolveAttrData(context, R.attr.textColor));
        // Long translations are cut at six lines.
        translationView.setMaxLines(6);
        // Tag 0 handles a tap on the translated text, and tag 1 on the close button below.
        translationView.setOnClickListener(new SelectTextClickListener(this, 0));
        // Zero width with weight 1 gives the text all the width the close button does not take.
        layout.addView(translationView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageButton close = new ImageButton(context);
        close.setImageResource(R.drawable.ic_menu_cancel);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setOnClickListener(new SelectTextClickListener(this, 1));
        layout.addView(close);
        // Not focusable, so the page keeps keyboard focus, while outside touches may dismiss it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(pad);
    }

    @Override
    public void destroy() {
        // Dismissed first so the popup's window does not outlive the view it is anchored to.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The controller stays: a crashed page's notice is shown through it after its tab closed.
        ViewParent parent = getParent();
        // Detached before super.destroy, since WebView.destroy expects a view that is no longer
        // attached to a window.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        super.destroy();
    }
}
