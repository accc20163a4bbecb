/*
 * Screen for looking up how an item is sorted as waste. The fab calls query, which checks the
 * trimmed input and shows an inline error when it is empty. Otherwise query sends a GET of
 * SERVICE_URL plus the URL-encoded text, with a RubbishResultCallback built on this activity to
 * handle the reply through its public views. Editing the field hides the error again.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/**
 * Waste sorting lookup: the fab sends the typed item name, and RubbishResultCallback shows its
 * category (textview1) and notes (textview2) in cardview1.
 */
public class RubbishActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.textview1)
    public TextView textview1;
    @BindView(R.id.textview2)
    public TextView textview2;
    @BindView(R.id.cardview1)
    public MaterialCardView cardview1;
    /**
     * The address of the lookup service, followed by the typed text. It is not in the code that
     * came down (the request was built in this class), so a placeholder host under .example stands
     * in: a stand-in server answers a GET of this address followed by the URL-encoded typed text
     * with JSON holding "display", "type" and "abstract" (read by RubbishResultCallback).
     */
    public static final String SERVICE_URL = "https://rubbish.example/api/rubbish?name=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rubbish);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.垃圾分类查询));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only beforeTextChanged does anything: the first keystroke after an empty-query error
        // hides that error.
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
    }

    /**
     * Sends the typed text to SERVICE_URL; RubbishResultCallback shows the reply.
     */
    public void query() {
        // The text is trimmed first, so input made only of spaces counts as empty and gets the
        // error instead of a request.
        String text = textInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // The error is shown both by setting its text and by enabling error display; the text
            // watcher later switches display off with setErrorEnabled(false).
            textInputLayout.setError(getString(R.string.请输入垃圾名称));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        // While UiHelper reports a VPN connection, query stops here with no request and no loading
        // dialog.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        // The loading dialog is shown before the request is built, so it covers the whole wait for
        // the reply.
        UiHelper.showLoadingDialog(this);
        try {
            // The typed text is URL-encoded as UTF-8 so that spaces and Chinese item names survive
            // in the query string; a space, for example, becomes "+".
            HttpRequest h = HttpRequest.create(this, SERVICE_URL + URLEncoder.encode(text, "UTF-8"));
            h.addHeader("Charset", "UTF-8");
            h.callback = new RubbishResultCallback(this);
            h.send();
        } catch (Exception e) {
        }
    }
}
