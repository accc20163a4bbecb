package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import callback.ResponseCallback;
import http.HttpRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

/**
 * Web page source viewer: the fab fetches the typed address and shows the page's HTML as text.
 * An address without a scheme is fetched over http.
 */
public class WebCodeActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout toolBarLayout;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_code);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolBarLayout.setTitle(getString(R.string.网页获源));
        toolbar.setTitle(getString(R.string.网页获源));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
                loadSource();
            }
        });
    }

    public void loadSource() {
        String url = textInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            textInputLayout.setError(getString(R.string.请输入网址));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest h = HttpRequest.create(this, url);
        h.addHeader("User-Agent", WebSettings.getDefaultUserAgent(this));
        h.followRedirects = true;
        h.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String response, Exception error) {
                UiHelper.loadingDialog.dismiss();
                if (error == null) {
                    TransitionManager.beginDelayedTransition(root, new Fade());
                    textView.setText(response);
                } else {
                    Alerter d = Alerter.create(WebCodeActivity.this);
                    d.setTitle(R.string.温馨提示);
                    d.setText(R.string.加载失败);
                    d.setBackgroundColorInt(getResources().getColor(R.color.error));
                    d.show();
                }
            }
        };
        h.send();
    }
}
