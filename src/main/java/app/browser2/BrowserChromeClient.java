/*
 * Connects a BrowserWebView to WebView's chrome callbacks. Page requests for JavaScript dialogs,
 * geolocation, media permissions, new windows, fullscreen views and file choosers become Material
 * dialogs or calls on the tab's WebTabListener. Progress, titles, icons and console output flow
 * back into the BrowserWebView. Most page-initiated prompts first test isRestrictedUrl on the
 * wrapped view's current URL; when it holds they cancel or drop the request and show no UI. Every
 * listener call is guarded because getBrowserController may return null. Dialog buttons delegate
 * to small listener classes, and PermissionClickListener reads this class's context field back.
 */
package app.browser2;

import aa.leke.zz.R;
import aa.youhou.webkit.WebViewManagerView;
import app.browser3.AdBlocker;
import app.browser3.BitmapCache;
import app.browser3.WebTabListener;
import app.home.ActionClickListener;
import app.swipe.ResourceHelper;
import app.ui.click.DialogClickHandler;
import app.ui2.DialogClickListener;
import app.util2.RationaleClickListener;
import app.util2.SettingsPrefs;
import app.util2.ViewUtils;
import app.util3.UiUtils;
import app.adapter.FormatUtils;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the wrapped BrowserWebView, whose state (console list, white flag, favicon, title) these
 * callbacks update, and that view's context. The permission paths cast this context to Activity,
 * so it must be one there.
 */
public final class BrowserChromeClient extends WebChromeClient {
    public final BrowserWebView webView;
    public final Context context;
    public static final int DEFAULT_FLAG = 0;

    public BrowserChromeClient(BrowserWebView webView) {
        this.webView = webView;
        Context context = webView.getContext();
        // Throws NullPointerException here if the view has no context, so a broken client fails at
        // construction rather than inside a later callback.
        Intrinsics.checkNotNullExpressionValue(context, "webView.context");
        this.context = context;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        Resources resources = this.context.getResources();
        // Decodes R.drawable.notfound anew on each call and returns it as the placeholder image
        // WebView shows for a video before it plays.
        return BitmapFactory.decodeResource(resources, R.drawable.notfound);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated with no parent on every call, so each request gets a fresh progress view.
        return View.inflate(this.context, R.layout.video_loading_progress, null);
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        super.getVisitedHistory(valueCallback);
    }

    @Override
    public void onCloseWindow(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "view");
        // When the page closes its window, the closing view is passed to the listener's
        // onWebViewAttached before the default handling runs.
        WebTabListener webTabListener = this.webView.getBrowserController();
        if (webTabListener != null) {
            webTabListener.onWebViewAttached(webView);
        }
        super.onCloseWindow(webView);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Console capture happens only while the sp_console preference is true, and it defaults to
        // false; otherwise messages go straight to the default handler and nothing is stored.
        boolean console = SettingsPrefs.getPrefs().getBoolean(SettingsPrefs.context.getString(R.string.sp_console), false);
        if (console) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Console:");
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
            stringBuilder.append("\t" + sdf.format(new Date(System.currentTimeMillis())));
            stringBuilder.append('\n');
            // If consoleMessage is null, the level, text, source and line each print as the
            // literal "null", so the entry still has its fixed shape: "Console:", a tab and a
            // timestamp, a newline, then level, quoted text, source and line.
            stringBuilder.append("[" + (consoleMessage == null ? null : consoleMessage.messageLevel()) + "]\t");
            stringBuilder.append("\"" + (consoleMessage == null ? null : consoleMessage.message()) + "\",");
            stringBuilder.append("source:" + (consoleMessage == null ? null : consoleMessage.sourceId()) + "\t");
            stringBuilder.append("(line:" + (consoleMessage != null ? consoleMessage.lineNumber() : null) + ")");
            // Keep at most 1000 console entries per page
            if (this.webView.getConsoleArrayList().size() < 1000) {
                // Once the list holds 1000 entries, new ones are dropped silently, and onRestore
                // is only called after an entry is actually added.
                this.webView.getConsoleArrayList().add(stringBuilder.toString());
                WebTabListener webTabListener = this.webView.getBrowserController();
                if (webTabListener != null) {
                    webTabListener.onRestore();
                }
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean flag, Message resultMsg) {
        Intrinsics.checkNotNullParameter(webView, "view");
        // On a restricted URL no window is created. The method still returns its third argument,
        // which tells WebView whether the app took charge of resultMsg.
        if (!this.webView.isRestrictedUrl(webView.getUrl())) {
            WebTabListener webTabListener = this.webView.getBrowserController();
            if (webTabListener != null) {
                webTabListener.onCreateWindow(resultMsg);
            }
        }
        return flag;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback geolocationPermissionsCallback) {
        // Returns without calling the callback, so a restricted page's location request is left
        // unanswered.
        if (this.webView.isRestrictedUrl(this.webView.getUrl())) {
            return;
        }
        // Shorten long origins for display in the dialog
        String string = origin;
        // A 51-character origin shows as its first 50 characters plus "...". The button listeners
        // still receive the full origin, so any decision applies to the real origin.
        if (origin != null && origin.length() != 0 && origin.length() > 50) {
            string = origin.subSequence(0, 50) + "...";
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context);
        builder.setTitle(this.context.getString(R.string.dialog_title_location_request));
        String string2 = this.context.getString(R.string.dialog_msg_location_request);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…log_msg_location_request)");
        Object[] objArr = new Object[1];
        objArr[0] = string;
        // Fills the location message template with the shortened origin as its single argument.
        builder.setMessage(FormatUtils.format(objArr, 1, string2, "format(format, *args)"));
        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, geolocationPermissionsCallback, origin));
        builder.setNegativeButton(android.R.string.cancel, new ActionClickListener(geolocationPermissionsCallback, origin));
        Dialog dialog = builder.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // 80 is Gravity.BOTTOM, so the dialog sits at the bottom of the screen.
            window.setGravity(80);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
    }

    @Override
    public void onHideCustomView() {
        WebTabListener webTabListener = this.webView.getBrowserController();
        if (webTabListener != null) {
            // On leaving fullscreen, the listener's onClose runs before the default handling.
            webTabListener.onClose();
        }
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Cancelling and returning true tells WebView the alert was handled, so the restricted
        // page sees a dismissed alert and WebView shows none of its own.
        if (this.webView.isRestrictedUrl(this.webView.getUrl())) {
            if (jsResult != null) {
                jsResult.cancel();
            }
            return true;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context);
        builder.setMessage(message);
        // Each button hands jsResult to JsDialogClickListener with its own code: 0 for cancel and
        // 1 for OK here, 2 and 3 in onJsConfirm.
        builder.setNegativeButton(android.R.string.cancel, new JsDialogClickListener(jsResult, 0));
        builder.setPositiveButton(android.R.string.ok, new JsDialogClickListener(jsResult, 1));
        Dialog dialog = builder.create();
        // Back or cancel also cancels jsResult, so the page's script is never left blocked waiting
        // for an answer.
        dialog.setOnCancelListener(d -> jsResult.cancel());
        builder.setCancelable(true);
        // Touching outside does not dismiss the dialog, so the result arrives only through a
        // button or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsBeforeUnload(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        // Same restricted-page rule as onJsAlert: the confirm is cancelled and reported as
        // handled.
        if (this.webView.isRestrictedUrl(this.webView.getUrl())) {
            if (jsResult != null) {
                jsResult.cancel();
            }
            return true;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new JsDialogClickListener(jsResult, 2));
        builder.setNegativeButton(android.R.string.cancel, new JsDialogClickListener(jsResult, 3));
        Dialog dialog = builder.create();
        dialog.setOnCancelListener(d -> jsResult.cancel());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        if (this.webView.isRestrictedUrl(this.webView.getUrl())) {
            if (jsPromptResult != null) {
                jsPromptResult.cancel();
            }
            return true;
        }
        // The prompt reuses the dialog_edit layout, with its input pre-filled with the page's
        // defaultValue.
        View view = View.inflate(this.context, R.layout.dialog_edit, null);
        TextInputEditText inputEditText = (TextInputEditText) view.findViewById(R.id.dialog_edit_input);
        inputEditText.setText(defaultValue);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context);
        builder.setMessage(message);
        builder.setView(view);
        // OK passes the text field and the prompt result to ActionClickListener. Cancel and back
        // both cancel the prompt.
        builder.setPositiveButton(android.R.string.ok, new ActionClickListener(inputEditText, jsPromptResult));
        builder.setNegativeButton(android.R.string.cancel, new DialogClickHandler(jsPromptResult));
        Dialog dialog = builder.create();
        dialog.setOnCancelListener(d -> jsPromptResult.cancel());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // A restricted page gets neither grant nor deny.
        if (this.webView.isRestrictedUrl(this.webView.getUrl())) {
            return;
        }
        // Ask for the matching Android runtime permissions before showing the page's request
        if (request != null) {
            String[] resources = request.getResources();
            if (resources != null) {
                List<String> resArray = ArraysKt.toList(resources);
                for (String res : resArray) {
                    // The hashCode picks a candidate case and equals confirms it. A resource that
                    // matches no case, or fails the equals, continues to the next resource without
                    // a toast or runtime request.
                    switch (res.hashCode()) {
                        case -1660821873:
                            // Camera check, API 23 and above only. A non-zero result means not
                            // granted. If granted, the loop moves on. Otherwise it either requests
                            // CAMERA with code 291 or, when Android wants a rationale first, shows
                            // one whose button uses RationaleClickListener code 1. Each break
                            // leaves only the switch, not the loop.
                            if (res.equals("android.webkit.resource.VIDEO_CAPTURE") && Build.VERSION.SDK_INT >= 23) {
                                if (ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA") != 0) {
                                    // Throws ClassCastException if the context is not an Activity.
                                    Activity activity = (Activity) this.context;
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
                                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 291);
                                        break;
                                    } else {
                                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                                        builder.setTitle(activity.getString(R.string.dialog_title_permission_request));
                                        builder.setMessage(activity.getString(R.string.dialog_msg_request_camera_permission));
                                        builder.setPositiveButton(activity.getString(R.string.action_continue), new RationaleClickListener(activity, 1));
                                        builder.show();
                                        break;
                                    }
                                } else {
                                    continue;
                                }
                            }
                            break;
                        case 968612586:
                            // Same flow as the camera case, for RECORD_AUDIO, with rationale code
                            // 2 and the same request code 291.
                            if (res.equals("android.webkit.resource.AUDIO_CAPTURE") && Build.VERSION.SDK_INT >= 23) {
                                if (ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") != 0) {
                                    Activity activity = (Activity) this.context;
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO")) {
                                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 291);
                                        break;
                                    } else {
                                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                                        builder.setTitle(activity.getString(R.string.dialog_title_permission_request));
                                        builder.setMessage(activity.getString(R.string.dialog_msg_request_record_audio_permission));
                                        builder.setPositiveButton(activity.getString(R.string.action_continue), new RationaleClickListener(activity, 2));
                                        builder.show();
                                        break;
                                    }
                                } else {
                                    continue;
                                }
                            }
                            break;
                        case 1069496794:
                            // Protected media and MIDI SysEx need no Android permission; each only
                            // shows an explanatory toast before the page dialog.
                            if (!res.equals("android.webkit.resource.PROTECTED_MEDIA_ID")) {
                                continue;
                            } else {
                                Context context = this.context;
                                ResourceHelper.showStringToast(context, R.string.toast_protected_content, "context.getString(R.stri….toast_protected_content)", context);
                                break;
                            }
                        case 1233677653:
                            if (!res.equals("android.webkit.resource.MIDI_SYSEX")) {
                                continue;
                            } else {
                                Context context = this.context;
                                ResourceHelper.showStringToast(context, R.string.setting_title_websetup_midi_sysex, "context.getString(R.stri…itle_websetup_midi_sysex)", context);
                                break;
                            }
                        default:
                            continue;
                    }
                }
            }
        }
        // Runs after the loop whatever happened above, even when request is null. It lists the raw
        // resource strings, and OK grants or Cancel denies through PermissionClickListener types 0
        // and 1.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context);
        builder.setTitle(this.context.getString(R.string.dialog_title_page_permission_request));
        builder.setItems(request == null ? null : request.getResources(), null);
        builder.setPositiveButton(android.R.string.ok, new PermissionClickListener(this, request, 0));
        builder.setNegativeButton(android.R.string.cancel, new PermissionClickListener(this, request, 1));
        builder.show();
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        Context context = this.context;
        String string = context.getString(R.string.toast_permission_request_canceled);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…mission_request_canceled)");
        // A null request formats its origin as the text "null".
        Uri formatInput = permissionRequest == null ? null : permissionRequest.getOrigin();
        Object[] args = new Object[1];
        args[0] = String.valueOf(formatInput);
        String format = String.format(string, Arrays.copyOf(args, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        UiUtils.showToastText(context, format);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onProgressChanged(view, newProgress);
        // Only the active tab reports progress, through onTabSelected, so background tabs do not
        // drive the progress UI.
        if (this.webView.active) {
            WebTabListener webTabListener = this.webView.browserController;
            if (webTabListener != null) {
                webTabListener.onTabSelected(newProgress);
            }
        }
        // Runs for progress 50 through 80 inclusive, e.g. at 50 and 80 but not at 49 or 81. It
        // recomputes the white flag from AdBlocker.shouldLoad, using "" when the URL is null.
        if (50 <= newProgress && newProgress < 81) {
            String url = view.getUrl();
            this.webView.setWhite(AdBlocker.INSTANCE.shouldLoad(url == null ? "" : url));
        }
        // Night mode is reapplied on every progress callback, including the ones before 50.
        this.webView.applyNightMode(SettingsPrefs.isNightMode());
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
        if (bitmap != null) {
            WebViewManagerView manager = this.webView.getManager();
            // Add a transparent border around the favicon for the album cover
            int padding = ViewUtils.dpToPx(4.0F);
            Bitmap paddedBitmap = Bitmap.createBitmap(bitmap.getWidth() + padding, bitmap.getHeight() + padding, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(paddedBitmap);
            canvas.drawARGB(0, 0, 0, 0);
            float offset = padding / 2.0F;
            canvas.drawBitmap(bitmap, offset, offset, new Paint(Paint.FILTER_BITMAP_FLAG));
            manager.setAlbumCover(paddedBitmap);
            this.webView.setRealFavicon(bitmap);
        }
        String url = "";
        if (webView != null) {
            String currentUrl = webView.getUrl();
            if (currentUrl != null) {
                url = currentUrl;
            }
        }
        // A null view or URL becomes "", which parses with no host, so nothing is cached.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!(host == null || host.length() == 0)) {
            // Only the first icon is saved while getIconReceived is false. Setting the flag makes
            // later icons for the same view skip the cache.
            if (bitmap != null && !this.webView.getIconReceived()) {
                BitmapCache.INSTANCE.saveIcon(host, bitmap);
                this.webView.setIconReceived(true);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // A null view or URL reaches shouldLoad as the string "null", not as an empty string.
        this.webView.setWhite(AdBlocker.INSTANCE.shouldLoad(String.valueOf(webView == null ? null : webView.getUrl())));
        this.webView.updateTitle(title, webView != null ? webView.getUrl() : null, false);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        Intrinsics.checkNotNullParameter(webView, "view");
        // The touch-icon URL is otherwise ignored; these checks only throw if WebView passes null.
        Intrinsics.checkNotNullParameter(url, "url");
    }

    @Override
    public void onRequestFocus(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "view");
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        WebTabListener webTabListener = this.webView.getBrowserController();
        if (webTabListener != null) {
            // Passes the fullscreen view and its callback to the listener before the default
            // handling.
            webTabListener.onShowCustomView(view, callback);
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams params) {
        WebTabListener webTabListener = this.webView.getBrowserController();
        if (webTabListener != null) {
            webTabListener.onShowFileChooser(valueCallback, params);
        }
        // Returns true whether or not a listener exists, telling WebView the file chooser request
        // is being handled here.
        return true;
    }

}
