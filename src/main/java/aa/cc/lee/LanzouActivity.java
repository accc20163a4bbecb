/*
 * Sets up a screen with an input field, a result view, a floating action button and a copy card.
 * After the bar styling and toolbar setup, the up button, the action button and the copy card go
 * to LanzouClickListener with modes 0, 1 and 2. Any edit to the input clears the error on its
 * layout.
 */
package aa.cc.lee;

import app.listeners.LanzouClickListener;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.gyf.immersionbar.ImmersionBar;

public class LanzouActivity extends AppCompatActivity {

	public static final int DEFAULT_MODE = 0;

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

	@BindView(R.id.root)
	public ViewGroup root;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lanzou);
		// Must come after setContentView, because binding searches the inflated layout.
		ButterKnife.bind(this);
		ImmersionBar s = ImmersionBar.with(this);
		s.fitsSystemWindows(true);
		s.statusBarColor(R.color.appbarColor);
		s.navigationBarColor(R.color.backgroundColor);
		s.autoDarkModeEnable(true);
		s.init();

		toolbar.setTitle(getString(R.string.蓝奏云直链提取));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		toolbar.setNavigationOnClickListener(new LanzouClickListener(this, 0));

		// Running after ButterKnife.bind, these lookups overwrite the bound input, layout and
		// result fields with the views findViewById returns.
		textInputEditText = (TextInputEditText) findViewById(R.id.textInputEditText);
		textInputLayout = (TextInputLayout) findViewById(R.id.textInputLayout);
		textView = (AutoCompleteTextView) findViewById(R.id.textView);
		textInputEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
				// Runs before every change, so a previously shown error goes away as soon as the
				// text is edited.
				textInputLayout.setErrorEnabled(false);
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		// One listener class serves all three clicks; modes 1 and 2 separate the action button
		// from the copy card.
		fab.setOnClickListener(new LanzouClickListener(this, 1));

		copy.setOnClickListener(new LanzouClickListener(this, 2));
	}
}
