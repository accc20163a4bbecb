/*
 * Screen that binds its input, toolbar, floating button and cards, styles the system bars, and
 * sends each click to ShortUrlClickListener. The toolbar navigation, the floating button and the
 * copy card each get their own listener instance with a distinct flag. Those flags are 0, 1 and 2.
 * Any edit to the input clears the error state of its surrounding layout, so an error shown
 * earlier disappears once the user starts typing again.
 */
package aa.cc.lee;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.ShortUrlClickListener;

import aa.leke.zz.R;

import com.gyf.immersionbar.ImmersionBar;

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
 * Screen with a text input, a fab and a copy card; each click source passes its own flag to
 * ShortUrlClickListener.
 */
public class ShortUrlActivity extends AppCompatActivity {
	
    /**
     * Flag given to the listener for the toolbar navigation click; the other sources use the
     * literals 1 and 2.
     */
    public static final int DEFAULT_FLAG = 0;
	
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.textInputEditText)
	public TextInputEditText textInputEditText;
	@BindView(R.id.textInputLayout)
	public TextInputLayout textInputLayout;
	@BindView(R.id.textView)
	public AutoCompleteTextView textView;
	@BindView(R.id.fab)
	public ExtendedFloatingActionButton fab;
	@BindView(R.id.copy)
	public MaterialCardView copy;
	@BindView(R.id.card)
	public MaterialCardView card;
	
	/**
	 * Views come from ButterKnife.bind, so every listener is attached only after setContentView
	 * and binding.
	 */
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_short_url);
		ButterKnife.bind(this);
		
		ImmersionBar statusBar = ImmersionBar.with(this);
		statusBar.fullScreen(true);
		statusBar.statusBarColor(R.color.appbarColor);
		statusBar.navigationBarColor(R.color.backgroundColor);
		statusBar.statusBarDarkFont(true);
		statusBar.init();
		
		toolbar.setTitle(getString(R.string.短网址生成));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationOnClickListener(new ShortUrlClickListener(this, DEFAULT_FLAG));
		
		// These look up the same ids the @BindView annotations use, assigning the fields a second
		// time.
		textInputEditText = (TextInputEditText)findViewById(R.id.textInputEditText);
		textInputLayout = (TextInputLayout)findViewById(R.id.textInputLayout);
		textView = (AutoCompleteTextView)findViewById(R.id.textView);
		
		textInputEditText.addTextChangedListener(new TextWatcher() {
				
				public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {

				}
				
				public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
  					// Runs before each change is applied. Disabling the error removes both the
  					// message and its reserved space, so the layout can shift on the first
  					// keystroke after an error.
  					textInputLayout.setErrorEnabled(false);
				}
				
				public void afterTextChanged(Editable _param1) {
					
				}
			});
		// Flag 1 marks the floating button and flag 2 the copy card, so the listener can tell the
		// click sources apart.
		fab.setOnClickListener(new ShortUrlClickListener(this, 1));
		copy.setOnClickListener(new ShortUrlClickListener(this, 2));
	}
}
