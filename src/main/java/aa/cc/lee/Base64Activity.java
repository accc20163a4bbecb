package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.listeners.Base64ClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import statusbar.StatusBarConfig;

/**
 * Screen whose back arrow, two buttons and copy card all share Base64ClickListener, told apart
 * only by an int type.
 */
public class Base64Activity extends BaseActivity {
    @BindView
    public AutoCompleteTextView textView;
    @BindView
    public MaterialButton button1;
    @BindView
    public MaterialButton button2;
    @BindView
    public MaterialCardView card;
    @BindView
    public MaterialCardView copy;
    /**
     * Set in the static block rather than at the declaration, so it is not a compile-time constant
     * and is not inlined into other classes.
     */
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    @BindView
    public ViewGroup root;
    @BindView
    public TextInputEditText textInputEditText;
    @BindView
    public TextInputLayout textInputLayout;
    @BindView
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which fills the @BindView fields
        // from it. Every field used below is null until then.
        this.setContentView(R.layout.activity_base64);
        ButterKnife.bind(this);
        StatusBarConfig statusBarConfig = StatusBarConfig.with(this);
        statusBarConfig.setDarkStatusBarText(true);
        statusBarConfig.setStatusBarColor(R.color.appbarColor);
        statusBarConfig.setNavigationBarColor(R.color.backgroundColor);
        statusBarConfig.setFitsSystemWindows(true);
        statusBarConfig.apply();
        toolbar.setTitle(getString(R.string.Base64加解密));
        setToolbarAsActionBar(toolbar);
        getActionBarCompat().setBackNavigationEnabled(true);
        getActionBarCompat().setHomeAsUpIndicatorEnabled(true);
        // Type codes: 0 for the back arrow, 1 and 2 for the two buttons, 3 for the copy card.
        toolbar.setNavigationOnClickListener(new Base64ClickListener(this, DEFAULT_TYPE));
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit to the input clears an error shown on its layout.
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
