/*
 * Collects everything a QR code is made from and holds it on the activity: the text field, the
 * size seekbar, two colour strings and an optional logo bitmap. The toolbar arrow, the logo
 * button, both colour cards and the fab all share QRCodeClickListener, each told apart by the
 * number it is given. ButterKnife.bind must run in onCreate before any view field is touched,
 * because it is what fills them. A picked image comes back through onActivityResult, which loads
 * it as the logo and shows its path. Choosing the toggle's first button hides the logo card and
 * drops both the logo and the path again.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.BitmapLoader;
import app.listeners.QRCodeClickListener;
import app.listeners.TransitionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zhihu.matisse.Matisse;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.util.List;

/**
 * QR code maker: the text (with quick inserts http:// https:// / . .com .cn), the size from
 * seekbar1, background (bj, shown in bj1) and foreground (qj, shown in qj1) colours and an
 * optional logo (toggle: first button without, second with; xztp picks it, path in tplj). fab
 * shows the code in a dialog that can save it (QRCodeClickListener).
 */
public class QRCodeActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.logo_card)
    public MaterialCardView logo_card;
    @BindView(R.id.bj)
    public MaterialCardView bj;
    @BindView(R.id.qj)
    public MaterialCardView qj;
    @BindView(R.id.bj1)
    public MaterialCardView bj1;
    @BindView(R.id.qj1)
    public MaterialCardView qj1;
    @BindView(R.id.toggle)
    public MaterialButtonToggleGroup toggle;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.seekbar1)
    public DiscreteSeekBar seekbar1;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.xztp)
    public MaterialButton xztp;
    @BindView(R.id.tplj)
    public TextView tplj;
    @BindView(R.id.prompt_http)
    public TextView mHttp;
    @BindView(R.id.prompt_https)
    public TextView mHttps;
    @BindView(R.id.prompt_slash)
    public TextView mSplash;
    @BindView(R.id.prompt_dot)
    public TextView mDot;
    @BindView(R.id.prompt_com)
    public TextView mCom;
    @BindView(R.id.prompt_cn)
    public TextView mCn;

    /** Read by the listeners for the class initialisation only. */
    public static final int ZERO;
    /**
     * Always 0, so it is not the 101 that onActivityResult checks; inside that method the
     * parameter of the same name hides this field.
     */
    public static final int requestCode;

    static {
        ZERO = 0;
        requestCode = 0;
    }

    /** Colours as "#RRGGBB", parsed by the colour dialogs and the encoder. */
    public String backgroundColor = "#FFFFFF";
    /**
     * Starts black on the white background, and onCreate paints qj1 from it; it must stay a string
     * Color.parseColor accepts, since that throws IllegalArgumentException otherwise.
     */
    public String foregroundColor = "#000000";
    /** Logo drawn in the middle of the code; null for none. */
    public Bitmap logo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result under request code 101 that carries data is handled; a
        // cancelled pick leaves the earlier logo and path text as they were.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            List<String> paths = Matisse.obtainPathResult(data);
            if (uris.isEmpty()) {
                return;
            }
            // Only the first picked image is used, requested at 256 by 256; it replaces any logo
            // picked before.
            logo = BitmapLoader.loadBitmap(this, uris.get(0), 256, 256);
            TransitionHelper.beginTransition(root);
            tplj.setVisibility(View.VISIBLE);
            // The path list is checked on its own, and the uri's text is shown when it has no
            // entry.
            tplj.setText(paths.isEmpty() ? String.valueOf(uris.get(0)) : paths.get(0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        // Must follow setContentView, because the bound ids are looked up in the inflated layout;
        // every view field is null until then.
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        // The settings gathered on the builder take effect here, so init stays the last call.
        statusBar.init();
        toolbar.setTitle(getString(R.string.二维码生成));
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns a bar only after setSupportActionBar has run, hence this
        // order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 0 back, 1 logo, 2 background colour, 3 foreground colour, 4 make the code.
        toolbar.setNavigationOnClickListener(new QRCodeClickListener(this, 0));
        xztp.setOnClickListener(new QRCodeClickListener(this, 1));
        bj.setOnClickListener(new QRCodeClickListener(this, 2));
        qj.setOnClickListener(new QRCodeClickListener(this, 3));
        fab.setOnClickListener(new QRCodeClickListener(this, 4));
        // The preview cards start in the default colours; "#FFFFFF" parses to opaque white,
        // 0xFFFFFFFF.
        bj1.setCardBackgroundColor(Color.parseColor(backgroundColor));
        qj1.setCardBackgroundColor(Color.parseColor(foregroundColor));
        // Code size ranges from 200 to 1000, with 500 preselected.
        seekbar1.setMin(200);
        seekbar1.setMax(1000);
        seekbar1.setProgress(500);
        // Starts hidden; only the toggle's listener shows it.
        logo_card.setVisibility(View.GONE);
        toggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // The group also reports a button being unchecked, so only the newly checked one is
            // acted on; otherwise every switch would be handled twice.
            if (!isChecked) {
                return;
            }
            // A logo is wanted only when the checked button is the group's second child. With
            // children A (index 0) and B (index 1), checking B gives true and checking A gives
            // false; a group with a single child never counts.
            boolean withLogo = group.getChildCount() > 1 && group.getChildAt(1).getId() == checkedId;
            TransitionHelper.beginTransition(root);
            logo_card.setVisibility(withLogo ? View.VISIBLE : View.GONE);
            // Going back to no logo drops the bitmap and the path text, so a code made afterwards
            // has no logo even if one was picked earlier.
            if (!withLogo) {
                logo = null;
                tplj.setText("");
            }
        });
        // Every quick-insert chip goes through insert, so its text lands at the cursor instead of
        // at the end.
        mHttp.setOnClickListener(v -> insert("http://"));
        mHttps.setOnClickListener(v -> insert("https://"));
        mSplash.setOnClickListener(v -> insert("/"));
        mDot.setOnClickListener(v -> insert("."));
        mCom.setOnClickListener(v -> insert(".com"));
        mCn.setOnClickListener(v -> insert(".cn"));
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides the error left on the layout, before the new text is applied.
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

    /** Puts text at the cursor of the input, replacing a selection. */
    public void insert(String text) {
        Editable editable = textInputEditText.getText();
        if (editable == null) {
            return;
        }
        // A selection end is -1 when the field has none, so both ends are clamped to 0 and the
        // text then goes at the start.
        int start = Math.max(textInputEditText.getSelectionStart(), 0);
        int end = Math.max(textInputEditText.getSelectionEnd(), 0);
        // The ends are ordered because a selection dragged backwards has its start after its end.
        // With "abc" and a selection from 3 back to 1, inserting ".com" replaces "bc" and gives
        // "a.com".
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }
}
