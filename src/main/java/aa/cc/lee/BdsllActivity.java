package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.listeners.BackOrCopyClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import statusbar.StatusBarConfig;

/**
 * Screen whose back arrow, fab and copy card share BackOrCopyClickListener, told apart by an int
 * type.
 */
public class BdsllActivity extends BaseActivity {

    /**
     * Type 0 marks the toolbar back arrow.
     */
    public static final int DEFAULT_TYPE = 0;
    @BindView
    public AutoCompleteTextView textView;
    @BindView
    public MaterialCardView card;
    @BindView
    public MaterialCardView copy;
    @BindView
    public ExtendedFloatingActionButton fab;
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
        // Set the layout first, then bind. The @BindView fields stay null until bind runs, and
        // everything below uses them.
        this.setContentView(R.layout.activity_bdsll);
        ButterKnife.bind(this);
        StatusBarConfig statusBarConfig = StatusBarConfig.with(this);
        statusBarConfig.setDarkStatusBarText(true);
        statusBarConfig.setStatusBarColor(R.color.appbarColor);
        statusBarConfig.setNavigationBarColor(R.color.backgroundColor);
        statusBarConfig.setFitsSystemWindows(true);
        statusBarConfig.apply();
        toolbar.setTitle("百度收录量查询");
        setToolbarAsActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here with a NullPointerException, rather
        // than inside setBackNavigationEnabled.
        Objects.requireNonNull(getActionBarCompat()).setBackNavigationEnabled(true);
        getActionBarCompat().setHomeAsUpIndicatorEnabled(true);
        toolbar.setNavigationOnClickListener(new BackOrCopyClickListener(this, DEFAULT_TYPE));

        textInputEditText = findViewById(R.id.textInputEditText);
        textInputLayout = findViewById(R.id.textInputLayout);
        textView = findViewById(R.id.textView);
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
        // Type 1 is for the fab and type 2 for the copy card. The same listener class handles
        // both.
        fab.setOnClickListener(new BackOrCopyClickListener(this, 1));
        copy.setOnClickListener(new BackOrCopyClickListener(this, 2));
    }
}
