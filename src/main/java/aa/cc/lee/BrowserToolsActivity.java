/*
 * Shows one of several HTML pages bundled under android_asset in a full-screen WebView, picked by
 * the "name" string extra of the launching intent. onCreate binds the WebView, styles the system
 * bars, clears web storage, sets up JavaScript, the two clients and the layout mode, and then
 * loads the page whose name matches. The pause, resume and destroy callbacks pass through to the
 * WebView so it follows the activity's lifecycle. Back closes the screen outright.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

public class BrowserToolsActivity extends AppCompatActivity {

	/**
	 * Set by ButterKnife.bind in onCreate and set back to null in onDestroy.
	 */
	@BindView(R.id.root) public WebView root;


	@Override
	public void onBackPressed() {
		// Back closes the activity instead of stepping back through the WebView's page history.
		finish();
	}


	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_browser_tools);
		// Must come after setContentView so that R.id.root exists in the inflated layout when the
		// field is bound.
		ButterKnife.bind(this);

		ImmersionBar config = ImmersionBar.with(this);
		config.fullScreen(true);
		config.statusBarColor(R.color.appbarColor);
		config.navigationBarColor(R.color.backgroundColor);
		config.statusBarDarkFont(true);
		config.init();

		// Runs before any page loads, so a page starts without storage left by an earlier visit.
		WebStorage.getInstance().deleteAllData();
		root.getSettings().setJavaScriptEnabled(true);
		root.getSettings().setAppCacheEnabled(true);

		// A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
		// to another app; the WebChromeClient set below lets pages use browser UI such as
		// JavaScript dialogs.
		root.setWebViewClient(new WebViewClient());
		root.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		root.setWebChromeClient(new WebChromeClient());

		root.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

		root.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		root.getSettings().setLoadWithOverviewMode(true);
		// With overview mode on, a page laid out for a wide viewport is zoomed out to fit the
		// screen width.
		root.getSettings().setUseWideViewPort(true);

		// Load the bundled HTML page that matches the requested tool name
		if (getIntent().getStringExtra("name").equals("2048")) {root.loadUrl("file:///android_asset/2048/index.html");}
		// Names are compared exactly and each check runs on its own; a name that matches no entry
		// leaves the WebView blank, and a missing extra makes getStringExtra return null, so the
		// first equals call throws.
		if (getIntent().getStringExtra("name").equals("见缝插针")) {root.loadUrl("file:///android_asset/jianfengchazhen/index.html");}
		if (getIntent().getStringExtra("name").equals("一个都不能死")) {root.loadUrl("file:///android_asset/yigedoubunengsi/index.html");}
		if (getIntent().getStringExtra("name").equals("黑白棋")) {root.loadUrl("file:///android_asset/heibaiqi/index.html");}
		if (getIntent().getStringExtra("name").equals("切积木")) {root.loadUrl("file:///android_asset/qiejimu/index.html");}
		if (getIntent().getStringExtra("name").equals("魔方")) {root.loadUrl("file:///android_asset/mofang/index.html");}
		if (getIntent().getStringExtra("name").equals("色彩敏感度测试")) {root.loadUrl("file:///android_asset/se/index.html");}
		if (getIntent().getStringExtra("name").equals("扑克牌配对")) {root.loadUrl("file:///android_asset/pukepaipeidui/index.html");}

		if (getIntent().getStringExtra("name").equals("催眠怀表")) {root.loadUrl("file:///android_asset/huaibiao/index.html");}
		if (getIntent().getStringExtra("name").equals("科学计算器")) {root.loadUrl("file:///android_asset/jsq/index.html");}
		if (getIntent().getStringExtra("name").equals("3D魔方")) {root.loadUrl("file:///android_asset/3D/index.html");}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the WebView's resources once the activity is gone; the field is then cleared so
		// the destroyed view is not reached again.
		root.destroy();
		root = null;
	}


	@Override
	public void onPause() {
		super.onPause();
		// Lets the WebView pause its page work while the activity is in the background; onResume
		// below undoes this.
		root.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		root.onResume();
	}
}
