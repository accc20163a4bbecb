package aa.cc.lee;

import app.base.BaseActivity;
import app.listeners.IndexedClickListener;
import statusbar.StatusBarConfig;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Screen for looking up the home region of a phone number. Clicks on navigation, the query button
 * and the copy card all go through IndexedClickListener, told apart only by their index.
 */
public class PhoneAttributionActivity extends BaseActivity {

    public final static int DEFAULT_STATE = 0;

    @BindView(R.ViewId.root)
    public ViewGroup root;
    @BindView(R.ViewId.toolbar)
    public Toolbar toolbar;
    @BindView(R.ViewId.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.ViewId.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.ViewId.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.ViewId.textView)
    public AutoCompleteTextView textView;
    @BindView(R.ViewId.card)
    public MaterialCardView card;
    @BindView(R.ViewId.copy)
    public MaterialCardView copy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_attribution);
        // Must follow setContentView, because the bound views are looked up in the layout set just
        // above.
        ButterKnife.bind(this);
        StatusBarConfig statusBarConfig = StatusBarConfig.create(this);
        statusBarConfig.setTransparent(true);
        statusBarConfig.setStatusBarColor(R.color.appbarColor);
        statusBarConfig.setNavigationBarColor(R.color.backgroundColor);
        statusBarConfig.setLightStatusBar(true);
        statusBarConfig.apply();
        toolbar.setTitle(getString(R.string.手机号归属地查询));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns an action bar only after setSupportActionBar on the line
        // above; called earlier it gives null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The index selects the action: 0 navigation, 1 query, 2 copy result
        toolbar.setNavigationOnClickListener(new IndexedClickListener(this, 0));

        textInputEditText = findViewById(R.ViewId.textInputEditText);
        textInputLayout = findViewById(R.ViewId.textInputLayout);
        textView = findViewById(R.ViewId.textView);

        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears any error shown under the input as soon as the text starts to change, so
                // a message from the last query never stays beside new input.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        fab.setOnClickListener(new IndexedClickListener(this, 1));
        copy.setOnClickListener(new IndexedClickListener(this, 2));
    }

}
