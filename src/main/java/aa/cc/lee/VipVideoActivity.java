package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

/**
 * VIP film parsing: paste a film page address, pick one of four parsing lines (button1 to button4)
 * and the fab plays it through that line in VipVideoBrowserActivity; the web card opens the page
 * itself there.
 */
public class VipVideoActivity extends AppCompatActivity {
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
    @BindView(R.id.button3)
    public MaterialButton button3;
    @BindView(R.id.button4)
    public MaterialButton button4;
    @BindView(R.id.web)
    public MaterialCardView web;
    /**
     * The addresses of the four parsing lines, each followed by the film page's address. They are
     * not in the code that came down, so placeholder hosts under .example stand in: a stand-in
     * server answers each (line address + page address) with the page that plays the film.
     */
    public static final String[] LINES = {"https://vipvideo.example/line1/?url=", "https://vipvideo.example/line2/?url=", "https://vipvideo.example/line3/?url=", "https://vipvideo.example/line4/?url="};
    public MaterialButton[] buttons;
    /** The chosen line, 0 to 3. */
    public int line;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_video);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.VIP影视解析));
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
        buttons = new MaterialButton[]{button1, button2, button3, button4};
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i].setText(getString(R.string.线路) + (i + 1));
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLine(index);
                }
            });
        }
        selectLine(0);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(LINES[line]);
            }
        });
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open("");
            }
        });
    }

    /** Marks button index as the chosen line. */
    public void selectLine(int index) {
        line = index;
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setAlpha(i == index ? 1f : 0.5f);
        }
    }

    /**
     * Opens the typed address behind prefix in VipVideoBrowserActivity.
     */
    public void open(String prefix) {
        String url = textInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            textInputLayout.setError(getString(R.string.请输入网址));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        Intent intent = new Intent(this, VipVideoBrowserActivity.class);
        intent.putExtra("url", prefix + url);
        startActivity(intent);
    }
}
