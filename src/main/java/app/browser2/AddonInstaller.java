/*
 * Lets page JavaScript install a user script. A Base64 JSON payload is decoded, its Base64 code
 * field is decoded again, and the script is stored through ScriptDao unless one with identical
 * code already exists. The outcome is reported with a toast in the web view's context. Because the
 * method is exposed through JavascriptInterface, WebView calls it on a background thread, not the
 * main thread, and the database work runs there.
 */
package app.browser2;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;

import android.content.Context;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import app.dao.ScriptDao;
import app.model.UserScript;
import app.util3.UiUtils;

import kotlin.text.Charsets;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class AddonInstaller {
    public final BrowserWebView webView;

    public AddonInstaller(BrowserWebView browserWebView) {
        this.webView = browserWebView;
    }

    @JavascriptInterface
    public final void addon(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        // Flag 0 is Base64.DEFAULT. Invalid Base64 makes decode throw IllegalArgumentException,
        // which the JSONException handler below does not catch.
        byte[] decode = Base64.decode(s, 0);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(s, Base64.DEFAULT)");
        Charset charset = Charsets.UTF_8;
        String json = new String(decode, charset);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Both id and code must be present and non-null. Otherwise the call returns with no
            // toast and nothing stored.
            if (jsonObject.isNull("id") || jsonObject.isNull("code")) {
                return;
            }
            jsonObject.optInt("id");
            String name = jsonObject.optString("name");
            jsonObject.optString("author");
            String url = jsonObject.optString("url");
            jsonObject.optString("info");
            // The code field is Base64 inside the already-decoded payload, so the script text ends
            // up decoded twice in total.
            byte[] decode2 = Base64.decode(jsonObject.optString("code"), 0);
            Intrinsics.checkNotNullExpressionValue(decode2, "decode(code, Base64.DEFAULT)");
            String code = new String(decode2, charset);
            AppDatabase appDatabase = AppDatabase.instance;
            ScriptDao scriptDao = AppDatabase.getDatabase().scriptDao();
            UserScript userScript = new UserScript(name, url, code, true);
            // Duplicates are found by exact code text, not by name or URL. The same script under a
            // new name is therefore reported as already existing.
            if (scriptDao.findByCode(code) == null) {
                scriptDao.insert(userScript);
                Context context = this.webView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                String message = this.webView.getContext().getString(R.string.toast_completed);
                Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.toast_completed)");
                UiUtils.showToastText(context, message);
                return;
            }
            Context context2 = this.webView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            String message2 = this.webView.getContext().getString(R.string.toast_already_exist);
            Intrinsics.checkNotNullExpressionValue(message2, "context.getString(R.string.toast_already_exist)");
            UiUtils.showToastText(context2, message2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
