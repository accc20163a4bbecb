package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import app.listeners.DispatchRunnable;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ResponseCallback;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

import http.HttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bilibili cover extraction: fab fetches the video page of the pasted link and reads its cover
 * picture address (og:image, or the "pic" field of the page data); the cover shows in imageView
 * inside card. button3 saves it under /A乐可/BiliBili封面/ (DispatchRunnable kind 1).
 */
public class BiliBiliActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.button3)
    public MaterialButton button3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bili_bili);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.B站封面提取));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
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
        fab.setOnClickListener(v -> parse());
        button3.setOnClickListener(v -> {
            if (!UiHelper.hasAllFilesAccess(this)) {
                UiHelper.requestAllFilesAccess(this);
            } else if (imageView.getDrawable() != null) {
                UiHelper.showLoadingDialog(this);
                new Thread(new DispatchRunnable(this)).start();
            }
        });
    }

    public void parse() {
        // The shared text often has a title before the link; only the link is fetched.
        Matcher link = Pattern.compile("https?://\\S+").matcher(String.valueOf(textInputEditText.getText()));
        if (!link.find()) {
            textInputLayout.setError(getString(R.string.请输入视频链接));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        UiHelper.showLoadingDialog(this);
        HttpRequest request = HttpRequest.create(this, link.group());
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseCallback(1) {
            @Override
            public void onResponse(String html, Exception error) {
                UiHelper.loadingDialog.dismiss();
                String cover = html == null ? null : findCover(html);
                if (TextUtils.isEmpty(cover)) {
                    Alerter dialog = Alerter.create(BiliBiliActivity.this);
                    dialog.setTitle(R.string.解析失败);
                    dialog.setText(R.string.请输入视频链接);
                    dialog.setBackgroundColorInt(getResources().getColor(R.color.error));
                    dialog.show();
                    return;
                }
                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                card.setVisibility(View.VISIBLE);
                // asBitmap so the ImageView holds a BitmapDrawable, which the save branch expects.
                Glide.with(BiliBiliActivity.this).asBitmap().load(cover).into(imageView);
            }
        };
        request.send();
    }

    /** og:image first, then the "pic" field; "//host/x" gets https, "http:" becomes https. */
    public static String findCover(String html) {
        Matcher m = Pattern.compile("<meta[^>]+property=\"og:image\"[^>]+content=\"([^\"]+)\"").matcher(html);
        String cover = null;
        if (m.find()) {
            cover = m.group(1);
        } else {
            m = Pattern.compile("\"pic\":\"([^\"]+)\"").matcher(html);
            if (m.find()) {
                cover = m.group(1).replace("\\u002F", "/").replace("\\/", "/");
            }
        }
        if (cover == null) {
            return null;
        }
        // A size suffix such as "@100w_100h.jpg" asks for a thumbnail; the original is wanted.
        int at = cover.indexOf('@');
        if (at > 0) {
            cover = cover.substring(0, at);
        }
        if (cover.startsWith("//")) {
            cover = "https:" + cover;
        } else if (cover.startsWith("http:")) {
            cover = "https:" + cover.substring(5);
        }
        return cover;
    }
}
