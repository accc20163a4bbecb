/*
 * Sets up the watermark-removal screen and hands its work to other classes. onCreate styles the
 * bars and toolbar, creates the DeWatermarkCallback before any click can happen, and gives each
 * control an ActionClickListener with its own kind. The listeners and the callback work through
 * this activity's public fields platform, videoUrl and URL, which hold the result of the last
 * link. onDestroy releases the Rx subscriptions and the web view.
 */
package aa.cc.lee;

import aa.cc.lee.widget.KWebView;
import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.ActionClickListener;
import app.listeners.DeWatermarkCallback;
import app.platform.Platform;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Douyin/Kuaishou watermark removal: fab parses the pasted link for the platform its domain names
 * (ActionClickListener kind 1); the video without watermark plays in webView inside web, and
 * linear1 offers copying its address (button1) and saving it (button2).
 */
public class DeWatermark1Activity extends AppCompatActivity {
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
    @BindView(R.id.linear1)
    public LinearLayout linear1;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.webView)
    public KWebView webView;
    @BindView(R.id.web)
    public MaterialCardView web;

    /** Receives the parse result and shows it (TaskRunnable kinds 0 and 1). */
    public DeWatermarkCallback linkParser;
    /** Platform chosen for the last link; null when no domain matched. */
    public Platform platform;
    /**
     * Subscriptions added to it are disposed in onDestroy, so none delivers a result to a
     * destroyed activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** Address of the video without watermark, for copying and saving. */
    public String videoUrl;
    /** Page shown in webView. */
    public String URL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_watermark1);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.抖音快手去水印));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Created before the listeners are attached, so a tap on fab finds it set.
        linkParser = new DeWatermarkCallback(this);
        // 0 back, 1 parse, 2 copy the video address, 3 save the video.
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 0));
        fab.setOnClickListener(new ActionClickListener(this, 1));
        button1.setOnClickListener(new ActionClickListener(this, 2));
        button2.setOnClickListener(new ActionClickListener(this, 3));
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Editing the link clears the error shown for the previous one.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // clear disposes every subscription but keeps the container usable, unlike dispose.
        disposables.clear();
        // Destroyed before super.onDestroy, releasing the page and its resources while the
        // activity is still whole.
        webView.destroy();
        super.onDestroy();
    }
}
