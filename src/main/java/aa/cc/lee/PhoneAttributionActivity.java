/*
 * Sets up a lookup screen. onCreate inflates the layout, binds the view fields through
 * ButterKnife, styles the status and navigation bars, and installs the toolbar as the action bar
 * with an up arrow. It then hands the toolbar navigation, the floating button and the copy card to
 * IndexedClickListener, each with its own index. A text watcher clears the input field's error on
 * each edit, and the class keeps no state beyond the bound views.
 */
package aa.cc.lee;

import androidx.appcompat.app.AppCompatActivity;
import listeners.IndexedClickListener;
import com.gyf.immersionbar.ImmersionBar;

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

public class PhoneAttributionActivity extends AppCompatActivity {

    public final static int DEFAULT_STATE = 0;

    /**
     * Filled by ButterKnife.bind through PhoneAttributionActivity_ViewBinding; each field must
     * match a view ID in the layout, or binding throws.
     */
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
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks the views up in this content.
        setContentView(R.layout.activity_phone_attribution);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.statusBarDarkFont(true);
        // The settings above take effect only once init is called.
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.手机号归属地查询));
        // getSupportActionBar returns the toolbar only after this call, so the two lines below
        // depend on this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The index selects the action: 0 navigation, 1 query, 2 copy result
        toolbar.setNavigationOnClickListener(new IndexedClickListener(this, 0));

        textInputEditText = findViewById(R.id.textInputEditText);
        textInputLayout = findViewById(R.id.textInputLayout);
        textView = findViewById(R.id.textView);

        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clearing here hides any error on the layout as soon as the user starts to edit.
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
