/*
 * Sets up the screen for the activity_ysjx layout: it binds its views, styles the system bars,
 * installs the toolbar with an up button, and clears the input error when the text changes. It
 * sends clicks to IndexedClickListener with this activity and an index: 0 for toolbar navigation,
 * 1 for fab and 2 for copy. All click handling lives in that listener, not here.
 */
package aa.cc.lee;

import listeners.IndexedClickListener;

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

import java.util.Objects;

import com.gyf.immersionbar.ImmersionBar;

public class YsjxActivity extends AppCompatActivity
{
    public static final int DEFAULT_VALUE = 0;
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
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    
  @Override
  public void onCreate(Bundle _savedInstanceState) {
    super.onCreate(_savedInstanceState);
    setContentView(R.layout.activity_ysjx);
    // ButterKnife.bind fills the @BindView fields from the layout, so it must follow
    // setContentView and come before the toolbar is used below.
    ButterKnife.bind(this);
    ImmersionBar statusBar = ImmersionBar.with(this);
    statusBar.statusBarDarkFont(true);
    statusBar.statusBarColor(R.color.appbarColor);
    statusBar.navigationBarColor(R.color.backgroundColor);
    statusBar.fitsSystemWindows(true);
    // None of the status bar settings above take effect until init() runs.
    statusBar.init();
    
    toolbar.setTitle("全网影视解析");
    // setToolbar must run first; otherwise getSupportActionBar() may be null and requireNonNull
    // throws.
    setSupportActionBar(toolbar);
    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    // Index 0 marks the navigation (up) button for the shared listener.
    toolbar.setNavigationOnClickListener(new IndexedClickListener(this, 0));
    
	// These lookups reassign three fields that bind already set, using the same ids, so they point
	// at the same views.
	textInputEditText = findViewById(R.id.textInputEditText);
	textInputLayout = findViewById(R.id.textInputLayout);
	textView = findViewById(R.id.textView);
	
	
	
	textInputEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
				// Hiding the error before each change means a shown error disappears as soon as
				// the user edits the text.
				textInputLayout.setErrorEnabled(false);
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
	
			}
			
			@Override
			public void onTextChanged(CharSequence source, int start, int before, int count) {
				
			}
		});
		
		// The index passed with this activity is the only thing that distinguishes these listeners
		// from the toolbar's.
		fab.setOnClickListener(new IndexedClickListener(this, 1));
		copy.setOnClickListener(new IndexedClickListener(this, 2));
		

  }
  

  
}
