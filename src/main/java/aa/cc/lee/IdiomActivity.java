/*
 * Looks up a typed idiom and shows seven fields of the JSON reply. onCreate binds the views,
 * styles the status and navigation bars, and wires three things: the toolbar back arrow, a watcher
 * that clears the input error, and the fab, which calls query. query checks the text, opens
 * UiHelper's loading dialog and sends a GET through HttpRequest. Its ResponseCallback closes that
 * dialog, unwraps the reply with dataOf and fills the text views through textOf before revealing
 * linear. Any failure inside the callback becomes an error banner.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.UiHelper;
import http.HttpRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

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
 * Idiom dictionary: the fab looks the typed idiom up, and the reply's "data" (or the reply itself)
 * fills textview1 to textview7 from its keys name, pinyin, explanation, derivation, example,
 * synonyms and antonyms, shown in linear.
 */
public class IdiomActivity extends AppCompatActivity {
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
    @BindView(R.id.linear)
    public LinearLayout linear;
    @BindView(R.id.textview1)
    public TextView textview1;
    @BindView(R.id.textview2)
    public TextView textview2;
    @BindView(R.id.textview3)
    public TextView textview3;
    @BindView(R.id.textview4)
    public TextView textview4;
    @BindView(R.id.textview5)
    public TextView textview5;
    @BindView(R.id.textview6)
    public TextView textview6;
    @BindView(R.id.textview7)
    public TextView textview7;
    /**
     * The address of the lookup service, followed by the typed text. It is not in the code that
     * came down (the request was built in this class), so a placeholder host under .example stands
     * in: a stand-in server answers a GET of this address followed by the URL-encoded typed text
     * with the JSON reply the class comment describes.
     */
    public static final String SERVICE_URL = "https://idiom.example/api/idiom?word=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiom);
        // Must run right after setContentView and before any bound field is used, since every
        // listener below reaches views through these fields.
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.成语词典));
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was called just
        // above.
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
                // Clearing the error on the first keystroke hides the message left by an earlier
                // empty query; the other two callbacks are required by TextWatcher and do nothing.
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
     * Sends the typed text to SERVICE_URL and shows the reply.
     */
    public void query() {
        // Trimmed, so input of only spaces counts as empty and is rejected below instead of being
        // sent.
        String text = textInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setError(getString(R.string.请输入成语));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        // When UiHelper.isVpnConnected() returns true the method stops before the loading dialog
        // opens, so no dialog is left to close.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        // The callback below closes this dialog through UiHelper.loadingDialog, so the two must
        // stay paired.
        UiHelper.showLoadingDialog(this);
        try {
            // The text is URL-encoded as UTF-8, so a space becomes "+" and Chinese characters
            // become %XX escapes; encode can throw UnsupportedEncodingException, which is why the
            // request is built inside try.
            HttpRequest h = HttpRequest.create(this, SERVICE_URL + URLEncoder.encode(text, "UTF-8"));
            h.addHeader("Charset", "UTF-8");
            h.callback = new ResponseCallback(1) {
                @Override
                public void onResponse(String response, Exception error) {
                    // Dismissed first, so the dialog closes whether the parsing below succeeds or
                    // throws.
                    UiHelper.loadingDialog.dismiss();
                    try {
                        // A null or malformed reply makes dataOf throw, which lands in the catch
                        // and shows the failure banner instead of the result.
                        Map<String, Object> data = dataOf(response);
                        // The fade animates the text changes and linear appearing within root.
                        TransitionManager.beginDelayedTransition(root, new Fade());
                        textview1.setText(textOf(data, "name"));
                        textview2.setText(textOf(data, "pinyin"));
                        textview3.setText(textOf(data, "explanation"));
                        textview4.setText(textOf(data, "derivation"));
                        textview5.setText(textOf(data, "example"));
                        textview6.setText(textOf(data, "synonyms"));
                        textview7.setText(textOf(data, "antonyms"));
                        // linear is shown only after all seven views are set, so a failure
                        // part-way leaves it hidden or unchanged.
                        linear.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                // IdiomActivity.this is needed because plain this would be the anonymous callback,
                // not an Activity.
                Alerter d = Alerter.create(IdiomActivity.this);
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
        // Gson turns nested JSON objects into maps, numbers into Double and arrays into lists, so
        // every value arrives as Object; for {"data":{"name":"x"}} the inner map is returned, for
        // {"name":"x"} the outer one.
        HashMap<String, Object> result = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
        Object data = result.get("data");
        // A "data" value that is a string, number or list is not a Map, so the outer object is
        // used and its keys are read directly.
        return data instanceof Map ? (Map<String, Object>) data : result;
    }

    /**
     * A missing key gives an empty string instead of the word "null"; other values go through
     * String.valueOf, so a JSON number 3 parsed by Gson shows as 3.0 and a list shows in its
     * toString form.
     */
    public static String textOf(Map<String, Object> data, String key) {
        Object value = data.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
