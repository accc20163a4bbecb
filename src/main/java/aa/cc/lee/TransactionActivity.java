/*
 * A screen for translating typed text between a fixed set of languages. onCreate builds two
 * drop-down pickers and routes every click through TransactionClickListener, giving it one number
 * per view. MultiItemClickListener receives picks from the pickers, with mode 0 for the source and
 * 1 for the target. A finished translation comes back through translateCallback, which closes the
 * shared loading dialog and then shows either the text in the card or an alert. textToSpeech lives
 * as long as the activity and is shut down in onDestroy.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import app.listeners.MultiItemClickListener;
import app.listeners.TransactionClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

/**
 * Translation. button1 and button2 pick the source and target language from drop-down lists
 * (MultiItemClickListener 0 and 1), the fab translates (TranslateHelper.TranslateTask reports to
 * translateCallback), volume reads the result aloud and copy copies it (TransactionClickListener).
 */
public class TransactionActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    /** Told the translated text, or the error that stopped the translation. */
    public interface TranslateCallback {
        void onTranslated(String result, Exception error);
    }

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.copy)
    public MaterialCardView copy;
    @BindView(R.id.volume)
    public MaterialCardView volume;
    @BindView(R.id.card)
    public MaterialCardView card;
    /** Language codes: "auto" (source only), "zh-cn", "en", "ja", "ko", "fr", "ru", "zh-tw". */
    public String sourceLanguage = "auto";
    public String targetLanguage = "en";
    public ListPopupWindow sourceDialog;
    public ListPopupWindow targetDialog;
    public TextToSpeech textToSpeech;
    /**
     * Always dismisses UiHelper.loadingDialog first, whichever branch follows, so a failed
     * translation does not leave the loading dialog on screen.
     */
    public final TranslateCallback translateCallback = new TranslateCallback() {
        @Override
        public void onTranslated(String result, Exception error) {
            UiHelper.loadingDialog.dismiss();
            // A non-null error decides the outcome: result is then ignored and only the alert
            // shows.
            if (error == null) {
                TransitionManager.beginDelayedTransition(root, new Fade());
                card.setVisibility(View.VISIBLE);
                textView.setText(result);
            } else {
                Alerter d = Alerter.create(TransactionActivity.this);
                d.setTitle(R.string.温馨提示);
                d.setText(R.string.翻译失败);
                d.setBackgroundColorInt(getResources().getColor(R.color.error));
                d.show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.Google翻译));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new TransactionClickListener(this, 0));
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
        // sources has eight labels and targets seven; targets lacks the first entry, so a label at
        // index n in targets sits at index n + 1 in sources.
        String[] sources = {getString(R.string.自动检测), getString(R.string.简体中文), getString(R.string.英语), getString(R.string.日语),
                getString(R.string.韩语), getString(R.string.法语), getString(R.string.俄语), getString(R.string.繁体中文)};
        String[] targets = {getString(R.string.简体中文), getString(R.string.英语), getString(R.string.日语),
                getString(R.string.韩语), getString(R.string.法语), getString(R.string.俄语), getString(R.string.繁体中文)};
        // The buttons start with sources[0] and targets[1]. If these starting labels change, the
        // initial values of sourceLanguage and targetLanguage above must change with them.
        button1.setText(sources[0]);
        button2.setText(targets[1]);
        sourceDialog = createPicker(button1, sources, 0);
        targetDialog = createPicker(button2, targets, 1);
        // No init listener is passed, so this class never learns whether the speech engine
        // started.
        textToSpeech = new TextToSpeech(this, null);
        // The numbers tell the one listener class which view was clicked: 1 and 2 are the language
        // buttons, 3 the fab, 4 volume and 5 copy, with 0 on the back arrow.
        button1.setOnClickListener(new TransactionClickListener(this, 1));
        button2.setOnClickListener(new TransactionClickListener(this, 2));
        fab.setOnClickListener(new TransactionClickListener(this, 3));
        volume.setOnClickListener(new TransactionClickListener(this, 4));
        copy.setOnClickListener(new TransactionClickListener(this, 5));
    }

    /**
     * A drop-down of items under anchor; a pick goes to MultiItemClickListener with mode.
     */
    public ListPopupWindow createPicker(View anchor, String[] items, int mode) {
        // The same items array goes to the adapter and to MultiItemClickListener, so positions in
        // both agree; setModal makes the popup take focus while it is open.
        ListPopupWindow picker = new ListPopupWindow(this);
        picker.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        picker.setAnchorView(anchor);
        picker.setModal(true);
        picker.setOnItemClickListener(new MultiItemClickListener(this, items, mode));
        return picker;
    }

    @Override
    public void onDestroy() {
        // The engine is shut down before super.onDestroy to release it. onCreate always creates
        // it, so it is never null here.
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
