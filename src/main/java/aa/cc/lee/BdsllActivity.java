/*
 * Screen with a text input and a floating action button, titled for a Baidu indexed-count lookup,
 * whose actions go to a shared BackOrCopyClickListener. onCreate sets the layout, binds fields
 * through ButterKnife, styles the system bars and installs the toolbar. The navigation icon, the
 * fab and the copy card then each get a listener built with this activity and its own code.
 * Editing the input clears the layout's error state.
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
import app.listeners.BackOrCopyClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import com.gyf.immersionbar.ImmersionBar;

public class BdsllActivity extends AppCompatActivity {

    public static final int DEFAULT_TYPE = 0;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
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
        this.setContentView(R.layout.activity_bdsll);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle("百度收录量查询");
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here with a NullPointerException, and the
        // next line reuses the same action bar without checking again.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new BackOrCopyClickListener(this, DEFAULT_TYPE));

        // These three lookups repeat what ButterKnife.bind already assigned, reading the same ids
        // from the same content view, so each field is replaced with the view it already held.
        textInputEditText = findViewById(R.id.textInputEditText);
        textInputLayout = findViewById(R.id.textInputLayout);
        textView = findViewById(R.id.textView);
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before each change, so the error goes away on the first keystroke.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Codes are 0 for the navigation icon, 1 for the fab and 2 for the copy card.
        fab.setOnClickListener(new BackOrCopyClickListener(this, 1));
        copy.setOnClickListener(new BackOrCopyClickListener(this, 2));
    }
}
