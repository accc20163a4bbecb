/*
 * Searches for pictures that look like one the user picks. The fab starts the picker through
 * SearchImageClickListener, and onActivityResult passes the first picked file to search. search
 * uploads the file and, when the host answers with an address, loads the host's results for that
 * address into a WebView created in onCreate. The back key first walks back through the WebView's
 * pages before it leaves the screen.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.UiHelper;
import app.listeners.LongClickActionHandler;
import app.listeners.SearchImageClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ResponseCallback;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;
import com.zhihu.matisse.Matisse;

import http.HttpRequest;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * Reverse image search: fab picks a picture (SearchImageClickListener, request 101), which is
 * uploaded to the same picture host as the direct-link tool; the similar-picture results of that
 * host open in webView. A long press on a result picture offers to save it under /A乐可/以图搜图/
 * (LongClickActionHandler, DispatchRunnable3 kind 5 into savePath).
 */
public class SearchImageActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;

    public static final String UPLOAD_URL = "http://pic.sogou.com/pic/upload_pic.jsp";
    public static final String SEARCH_URL = "https://pic.sogou.com/ris?flag=1&drag=0&query=";

    public WebView webView;
    /** Where the last saved result picture went; the scan after saving reads it. */
    public String savePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 101 with RESULT_OK and data is handled; a cancelled pick
        // does nothing.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            // Only the first chosen path is searched; an empty list or a null path leaves the
            // screen unchanged.
            if (!paths.isEmpty() && paths.get(0) != null) {
                search(new File(paths.get(0)));
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_image);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.以图搜图));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 close, 1 pick a picture.
        toolbar.setNavigationOnClickListener(new SearchImageClickListener(this, 0));
        fab.setOnClickListener(new SearchImageClickListener(this, 1));
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on for the results page, and the plain
        // WebViewClient keeps followed links inside this WebView instead of handing them to a
        // browser.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setOnLongClickListener(new LongClickActionHandler(this));
        // The results page takes the room under the toolbar.
        root.addView(webView, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Uploads the picture; the reply is its address on the host, whose results are then shown. */
    public void search(File picture) {
        UiHelper.showLoadingDialog(this);
        HttpRequest request = HttpRequest.create(this, UPLOAD_URL);
        request.addHeader("Charset", "UTF-8");
        // The picture goes as a file part named "File".
        request.addFile("File", picture);
        request.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String html, Exception error) {
                UiHelper.loadingDialog.dismiss();
                // A null or blank reply, or one that does not start with "http", counts as a
                // failed upload and shows the alert; the reply is trimmed first, so an address
                // followed by a newline still passes.
                String url = html == null ? null : html.trim();
                if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                    Alerter dialog = Alerter.create(SearchImageActivity.this);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.上传失败);
                    dialog.setBackgroundColorInt(getResources().getColor(R.color.error));
                    dialog.show();
                    return;
                }
                try {
                    // The picture address is URL-encoded because it becomes the query value of
                    // SEARCH_URL; UTF-8 is always supported, so the catch only satisfies the
                    // checked exception.
                    webView.loadUrl(SEARCH_URL + URLEncoder.encode(url, "UTF-8"));
                } catch (Exception ignored) {
                }
            }
        };
        request.send();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous results page while there is one, and only then closes the
        // screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
