/*
 * Sets up a JSON formatting screen with an input field, two buttons, a result view and a card. It
 * styles the system bars and installs the toolbar with an up button. The up button and the two
 * buttons go to JsonClickListener with modes 0, 1 and 2. The input's watcher clears the layout's
 * error whenever the text is about to change, so a shown error disappears as soon as the user
 * edits.
 */
package aa.cc.lee;

import app.listeners.JsonClickListener;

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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import com.gyf.immersionbar.ImmersionBar;

public class JsonActivity extends AppCompatActivity {

	public static final int DEFAULT_MODE = 0;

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

	@BindView(R.id.root)
	public ViewGroup root;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_json);
		// Binding must follow setContentView, since the views are looked up in the inflated
		// layout.
		ButterKnife.bind(this);
		ImmersionBar s = ImmersionBar.with(this);
		s.fitsSystemWindows(true);
		s.statusBarColor(R.color.appbarColor);
		s.navigationBarColor(R.color.backgroundColor);
		s.autoDarkModeEnable(true);
		s.init();

		toolbar.setTitle("Json格式化");
		setSupportActionBar(toolbar);
		// requireNonNull throws at once if there is no support action bar; the next line relies on
		// that check having passed.
		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		toolbar.setNavigationOnClickListener(new JsonClickListener(this, 0));

		textInputEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
				textInputLayout.setErrorEnabled(false);
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		// All three clicks share one listener class, and the mode number alone tells them apart.
		button1.setOnClickListener(new JsonClickListener(this, 1));

		button2.setOnClickListener(new JsonClickListener(this, 2));
	}
}
