/*
 * Turns the digits and the signs + - = ( ) of the typed text into superscript or subscript
 * characters and shows the result in a card that can be copied. onCreate binds the views and wires
 * the buttons, and both conversion buttons go through showResult. showResult checks the input and
 * hands it to mapChars with one of the two lookup strings. mapChars works by position: a
 * character's index in DIGITS picks the character at the same index in the chosen table, so DIGITS
 * and both tables must keep the same order and length.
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
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.tapadoo.alerter.Alerter;

/**
 * Writes the digits (and + - = ( )) of a text as superscript or subscript characters. button1 gives
 * superscript, button2 subscript, the copy card copies the result.
 */
public class SmallDigitActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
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
        setContentView(R.layout.activity_small_digit);
        // Binding must follow setContentView, because it looks the annotated views up in the
        // inflated layout; before it every view field is still null.
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.数字转上下标));
        // setSupportActionBar has to come first, because getSupportActionBar returns the toolbar
        // only after it is installed, and the two calls below would throw on null otherwise.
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
                // Any edit hides the empty-input error that showResult sets, so the message goes
                // away as soon as the user starts typing.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult(true);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult(false);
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
     * Shows the input in superscript (first) or subscript characters.
     * An empty input shows an error instead.
     */
    public void showResult(boolean first) {
        String text = textInputEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setError(getString(R.string.请输入文本内容));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        // The transition is started before the visibility change, so the card fades in rather than
        // appearing at once.
        TransitionManager.beginDelayedTransition(root, new Fade());
        card.setVisibility(View.VISIBLE);
        textView.setText(first ? mapChars(text, SUPERSCRIPT) : mapChars(text, SUBSCRIPT));
    }

    /**
     * The order here defines the mapping: position n of DIGITS becomes position n of SUPERSCRIPT
     * or SUBSCRIPT.
     */
    public static final String DIGITS = "0123456789+-=()";
    public static final String SUPERSCRIPT = "\u2070\u00b9\u00b2\u00b3\u2074\u2075\u2076\u2077\u2078\u2079\u207a\u207b\u207c\u207d\u207e";
    public static final String SUBSCRIPT = "\u2080\u2081\u2082\u2083\u2084\u2085\u2086\u2087\u2088\u2089\u208a\u208b\u208c\u208d\u208e";

    /**
     * Replaces each character found in DIGITS by the one at the same place in target; the others
     * stay.
     */
    public static String mapChars(String text, String target) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // indexOf gives -1 for any character outside DIGITS, such as letters or spaces, and 0
            // to 14 for the fifteen mapped ones; in "x2+1" the '2' gives 2, '+' gives 10 and '1'
            // gives 1, while 'x' is copied as it is.
            int index = DIGITS.indexOf(text.charAt(i));
            // target is read at the same index, so it must hold at least fifteen characters or
            // charAt throws; both tables above have exactly fifteen.
            out.append(index >= 0 ? target.charAt(index) : text.charAt(i));
        }
        return out.toString();
    }
}
