/*
 * Builds decorated text by appending one combining character after each character of the input,
 * with the mark chosen by the style picked in a drop-down. onCreate fills the drop-down from the
 * special_text_styles array and preselects its first entry. showResult maps the shown style text
 * back to its index in that same array and uses that index into MARKS, so the array and MARKS must
 * list the styles in the same order. Clearing empties the input and hides the result card, and
 * copying puts the current result on the clipboard.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

/**
 * Decorates a text with a combining mark after each character, the style picked in the drop-down
 * textInputEditText1 (strike-through, underline, double underline, overline, slash, wave).
 * button1 clears, button2 generates, the copy card copies the result.
 */
public class SpecialTextActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.textInputLayout1)
    public TextInputLayout textInputLayout1;
    @BindView(R.id.textInputEditText1)
    public MaterialAutoCompleteTextView textInputEditText1;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_text);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout; until then every view field is null.
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.特殊文本生成));
        setSupportActionBar(toolbar);
        // These calls depend on the setSupportActionBar call just above, without which
        // getSupportActionBar returns null.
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
                // Any edit hides the empty-input error set by showResult.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The drop-down shows these strings. showResult reads the same array again, so the
        // positions it finds there agree with what the list shows.
        String[] styles = getResources().getStringArray(R.array.special_text_styles);
        textInputEditText1.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, styles));
        // false: picking the first style shows it without opening the list.
        textInputEditText1.setText(styles[0], false);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransitionManager.beginDelayedTransition(root, new Fade());
                // Setting the input to empty also fires the watcher, which hides any pending
                // error; the card is hidden inside the same delayed transition, so it fades out.
                textInputEditText.setText("");
                card.setVisibility(View.GONE);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult();
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", textView.getText().toString()));
                Alerter dialog = Alerter.create((Activity) v.getContext());
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                dialog.setBackgroundColorInt(getResources().getColor(R.color.success));
                dialog.show();
            }
        });
    }

    /**
     * Shows the input with the mark of the chosen style. An empty input shows an error instead.
     */
    public void showResult() {
        String text = textInputEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setError(getString(R.string.请输入文本内容));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        String[] styles = getResources().getStringArray(R.array.special_text_styles);
        int style = 0;
        // Compares the field's current text with every style and keeps the last match; if nothing
        // matches, style stays 0 and the first mark is used.
        for (int i = 0; i < styles.length; i++) {
            if (styles[i].equals(textInputEditText1.getText().toString())) {
                style = i;
            }
        }
        TransitionManager.beginDelayedTransition(root, new Fade());
        card.setVisibility(View.VISIBLE);
        // MARKS has six entries, so special_text_styles must not list more than six styles, or
        // MARKS[style] throws for a later pick.
        textView.setText(addMark(text, MARKS[style]));
    }

    /** The combining marks of the styles, in the order of special_text_styles. */
    public static final char[] MARKS = {'\u0336', '\u0332', '\u0333', '\u0305', '\u0338', '\u0330'};

    /**
     * Puts the combining mark after every character except line breaks, so it is drawn over each
     * one.
     */
    public static String addMark(String text, char mark) {
        // Each character is followed by its mark, so "ab\nc" with mark m becomes a m b m \n c m,
        // and the output is at most twice the input length.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c);
            // Line breaks get no mark; every other character, spaces included, gets one.
            if (c != '\n') {
                out.append(mark);
            }
        }
        return out.toString();
    }
}
