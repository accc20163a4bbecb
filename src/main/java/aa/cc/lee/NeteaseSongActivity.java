/*
 * Takes a shared song link, asks the lookup service for the song's stream address and shows it in
 * a card, from which it can be copied or downloaded. query builds the GET; its anonymous callback
 * parses the reply with dataOf, reads the address with textOf and fades the card in. The copy and
 * down cards act on whatever textView currently holds, so they use the address from the last
 * lookup. dataOf and textOf are static and use no activity state, and download hands the transfer
 * to the system DownloadManager.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.UiHelper;
import http.HttpRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.net.URLEncoder;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import callback.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapadoo.alerter.Alerter;
import java.util.HashMap;
import java.util.Map;

/**
 * NetEase song link parsing: the fab sends the shared link, the reply's "url" (in its "data" or at
 * the top) is shown in the card; copy copies it and down downloads it into Download/A乐可/.
 */
public class NeteaseSongActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;
    @BindView(R.id.down)
    public MaterialCardView down;
    /**
     * The address of the lookup service, followed by the typed text. It is not in the code that
     * came down (the request was built in this class), so a placeholder host under .example stands
     * in: a stand-in server answers a GET of this address followed by the URL-encoded shared link
     * with the JSON reply the class comment describes.
     */
    public static final String SERVICE_URL = "https://neteasesong.example/api/netease_song?url=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netease_song);
        // Must follow setContentView, because the bound views are looked up in that layout.
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.网易云音乐解析));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Any edit hides an error set on textInputLayout, starting with the first keystroke.
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", textView.getText().toString()));
                // Alerter.create takes an Activity, hence the cast of the card's context. The
                // copied text is exactly what is shown: after a lookup, the address, or an empty
                // string when the reply had no "url".
                Alerter dialog = Alerter.create((Activity) v.getContext());
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
                dialog.show();
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text is passed, so the download uses the address from the latest
                // lookup.
                download(textView.getText().toString());
            }
        });
    }

    /**
     * Sends the typed text to SERVICE_URL and shows the reply.
     */
    public void query() {
        // The text is trimmed first, so input of only spaces shows the error instead of sending a
        // request.
        String text = textInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setError(getString(R.string.请输入链接));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        // While UiHelper reports a VPN connection, nothing is sent and no loading dialog appears.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        try {
            // The link carries its own ':', '/' and '?' characters; encoding them keeps them from
            // being read as part of SERVICE_URL's query.
            HttpRequest h = HttpRequest.create(this, SERVICE_URL + URLEncoder.encode(text, "UTF-8"));
            h.addHeader("Charset", "UTF-8");
            h.callback = new ResponseCallback(1) {
                @Override
                public void onResponse(String response, Exception error) {
                    // The loading dialog is dismissed before parsing, so it closes on success and
                    // on failure alike.
                    UiHelper.loadingDialog.dismiss();
                    try {
                        // A null reply or one that is not a JSON object leads to an exception, and
                        // the catch then shows the failure banner instead of the card.
                        Map<String, Object> data = dataOf(response);
                        // beginDelayedTransition must run before the visibility change, so the
                        // card fades in instead of appearing at once.
                        TransitionManager.beginDelayedTransition(root, new Fade());
                        card.setVisibility(View.VISIBLE);
                        textView.setText(textOf(data, "url"));
                    } catch (Exception e) {
                Alerter d = Alerter.create(NeteaseSongActivity.this);
                d.setTitle(R.string.温馨提示);
                d.setText(R.string.加载失败);
                d.setBackgroundColorInt(getResources().getColor(R.color.error));
                d.show();
                    }
                }
            };
            h.send();
        } catch (Exception e) {
        }
    }

    /**
     * The reply's "data" object, or the reply itself when it has none.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> dataOf(String response) {
        // Gson maps JSON objects to maps and numbers to Double. {"data":{"url":"u"}} yields the
        // inner map, while {"url":"u"} and {"data":"text"} both yield the top level.
        HashMap<String, Object> result = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
        Object data = result.get("data");
        return data instanceof Map ? (Map<String, Object>) data : result;
    }

    public static String textOf(Map<String, Object> data, String key) {
        Object value = data.get(key);
        // A null or absent value gives "" instead of "null", and download then ignores that empty
        // string.
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Hands url to the system download manager, saving it under Download/A乐可/ by the last part of
     * its path.
     */
    public void download(String url) {
        // An empty address, as left by a reply without "url", returns with no request and no
        // banner.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            // The file is named after the last path segment, so ".../song/123.mp3" is saved as
            // 123.mp3; an address with no path falls back to music.mp3.
            String name = uri.getLastPathSegment() == null ? "music.mp3" : uri.getLastPathSegment();
            // The Request constructor accepts only http and https addresses and throws for any
            // other scheme, so no banner is shown in that case.
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(name);
            // The system notification shows while the download runs and stays after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "A乐可/" + name);
            ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // The banner confirms only that the request was queued; the outcome of the download
            // appears in the system notification.
            Alerter dialog = Alerter.create(this);
            dialog.setTitle(R.string.温馨提示);
            dialog.setText(R.string.开始下载);
            dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
            dialog.show();
        } catch (Exception e) {
        }
    }
}
