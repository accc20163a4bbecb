/*
 * Screen that takes text in an input field and hands each action to a shared Base64ClickListener.
 * onCreate inflates the layout, lets ButterKnife fill the annotated fields, styles the system bars
 * and installs the toolbar as the action bar. It then wires the navigation icon, both buttons and
 * the copy card to listeners that differ only by an integer code. A text watcher clears the input
 * layout's error state whenever the user begins editing.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.Base64ClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.gyf.immersionbar.ImmersionBar;

public class Base64Activity extends AppCompatActivity {
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;
    /**
     * Code 0 goes with the toolbar navigation listener, and the other controls use 1, 2 and 3.
     */
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every annotated field in
        // the content view and fails on any id it cannot find.
        this.setContentView(R.layout.activity_base64);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        // None of the status-bar and navigation-bar settings above take effect until init is
        // called.
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.Base64加解密));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new Base64ClickListener(this, DEFAULT_TYPE));
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before each change, so the error is hidden at the first keystroke,
                // before the new text is in the field.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        button1.setOnClickListener(new Base64ClickListener(this, 1));
        button2.setOnClickListener(new Base64ClickListener(this, 2));
        copy.setOnClickListener(new Base64ClickListener(this, 3));
    }
}
