/*
 * Searches phrases for a typed keyword and lists them in a RecyclerView, where tapping a phrase
 * copies it. onCreate binds the views, styles the bars, gives rv a LinearLayoutManager, and wires
 * back navigation, an error-clearing watcher and the fab. The fab calls query, which checks the
 * keyword, opens UiHelper's loading dialog and sends a GET handled by SearchCallback. TalkAdapter
 * renders each item map through textOf and copies that same text when its card is tapped.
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
import android.view.LayoutInflater;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import com.tapadoo.alerter.Alerter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.net.URLEncoder;

/**
 * Love-talk phrases: the fab searches the typed keyword, SearchCallback lists the "datas" of the
 * reply, and tapping one copies its text.
 */
public class LoveTalkActivity extends AppCompatActivity {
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
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * The address of the lookup service, followed by the typed text. It is not in the code that
     * came down (the request was built in this class), so a placeholder host under .example stands
     * in: a stand-in server answers a GET of this address followed by the URL-encoded typed text
     * with the JSON reply the class comment describes.
     */
    public static final String SERVICE_URL = "https://lovetalk.example/api/love_talk?keyword=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_talk);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.恋爱话术));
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
                // Removes the empty-keyword error as soon as the text starts to change.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // rv shows no rows without a layout manager, so one is set here, before any reply can
        // attach an adapter.
        rv.setLayoutManager(new LinearLayoutManager(this));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
    }

    /**
     * Sends the typed text to SERVICE_URL; SearchCallback shows the reply.
     */
    public void query() {
        // Trimmed, so a keyword of spaces alone is treated as empty and never sent.
        String text = textInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setError(getString(R.string.请输入关键词));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        // When UiHelper.isVpnConnected() returns true the search stops before any dialog or
        // request.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        UiHelper.showLoadingDialog(this);
        try {
            // The keyword is URL-encoded as UTF-8, so Chinese text becomes %XX escapes and a space
            // becomes "+"; encode may throw, hence the try.
            HttpRequest h = HttpRequest.create(this, SERVICE_URL + URLEncoder.encode(text, "UTF-8"));
            h.addHeader("Charset", "UTF-8");
            // SearchCallback receives this activity and handles the reply; this method does not
            // read it.
            h.callback = new SearchCallback(this);
            h.send();
        } catch (Exception e) {
        }
    }

    /**
     * The text of one phrase: its text values, one per line.
     */
    public static String textOf(Map<String, Object> item) {
        // Only String values are kept; numbers, lists and nested maps are skipped. For an item
        // parsed from {"content":"a","id":3,"tip":"b"} the result is a and b on separate lines, in
        // the map's iteration order, which for a HashMap need not match the JSON order.
        StringBuilder text = new StringBuilder();
        for (Object value : item.values()) {
            if (value instanceof String) {
                // A newline goes only between values, so there is no leading or trailing blank
                // line, and an item with no strings yields an empty card.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(value);
            }
        }
        return text.toString();
    }

    /**
     * One card per phrase; a tap copies it.
     */
    public class TalkAdapter extends RecyclerView.Adapter<TalkAdapter.ViewHolder> {
        /**
         * Held by reference: the rows show this very list, and getItemCount reads its current
         * size.
         */
        public final ArrayList<HashMap<String, Object>> items;

        public TalkAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_card, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // final, so the click listener copies exactly the text shown in this row.
            final String text = textOf(items.get(position));
            TextView textview1 = holder.itemView.findViewById(R.id.textview1);
            textview1.setText(text);
            // Set again on every bind because recycled holders move between positions; each
            // listener captures only its own row's text.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", text));
                    Alerter dialog = Alerter.create((Activity) v.getContext());
                    dialog.setTitle(R.string.复制成功);
                    dialog.setText(R.string.已成功将内容复制到剪切板);
                    // getResources() and, above, getSystemService() come from the enclosing
                    // LoveTalkActivity, since TalkAdapter is an inner class.
                    dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
                    dialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds nothing beyond itemView, so onBindViewHolder looks textview1 up again on every
         * bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
