/*
 * Finds the location of a typed IP address and lets the user copy the answer. onCreate binds the
 * views, styles the bars, and wires the back arrow, an error-clearing watcher, the fab and the
 * copy card. The fab calls query, which checks the input, opens UiHelper's loading dialog and
 * sends a GET through HttpRequest. ShowErrorCallback handles the reply for this activity. The copy
 * card reads whatever text textView holds at the moment it is tapped.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.UiHelper;
import app.listeners.ShowErrorCallback;
import http.HttpRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

import java.net.URLEncoder;

/**
 * IP geolocation: the fab sends the typed address, and ShowErrorCallback shows the reply in the
 * card; the copy card copies it.
 */
public class IpSiteActivity extends AppCompatActivity {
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
    /**
     * The address of the lookup service, followed by the typed text. It is not in the code that
     * came down (the request was built in this class), so a placeholder host under .example stands
     * in: a stand-in server answers a GET of this address followed by the URL-encoded typed text
     * with the JSON reply the class comment describes.
     */
    public static final String SERVICE_URL = "https://ipsite.example/api/ip?ip=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_site);
        // Must precede every use of the bound fields below; before it they are null.
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.IP查询地理位置));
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
                // Hides the empty-input error as soon as the user starts typing again; the other
                // two callbacks are empty.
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
        // Copies textView's current text, which is empty if no reply has filled it, then confirms
        // with a success banner.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", textView.getText().toString()));
                Alerter dialog = Alerter.create((Activity) v.getContext());
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                // getResources() here is the activity's, reached from the anonymous listener
                // through the enclosing instance.
                dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
                dialog.show();
            }
        });
    }

    /**
     * Sends the typed text to SERVICE_URL; ShowErrorCallback shows the reply.
     */
    public void query() {
        // Trimmed, so an address typed with surrounding spaces is sent without them, and spaces
        // alone count as empty.
        String text = textInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // setError sets the message and setErrorEnabled(true) shows it; the text watcher turns
            // it off again.
            textInputLayout.setError(getString(R.string.请输入IP地址));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        // When UiHelper.isVpnConnected() returns true nothing is sent and no dialog is opened.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        try {
            HttpRequest h = HttpRequest.create(this, SERVICE_URL + URLEncoder.encode(text, "UTF-8"));
            h.addHeader("Charset", "UTF-8");
            // The reply goes only to ShowErrorCallback, which receives this activity; nothing else
            // in this class reads it.
            h.callback = new ShowErrorCallback(this);
            h.send();
        } catch (Exception e) {
        }
    }
}
