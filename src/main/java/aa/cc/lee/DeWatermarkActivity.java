/*
 * Runs a screen with a text field, a floating button, four buttons and an AgentWeb browser placed
 * inside a card. onCreate inflates the layout, binds the annotated fields, styles the system bars
 * and toolbar, and builds the browser. It then attaches the listeners: each click handler is a
 * DeWatermarkClickListener holding this activity and an integer code. The bind must follow
 * setContentView, since binding reads the views from the window. The bound views, params and
 * agentWeb are public, so code holding the activity can reach them.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import listeners.DeWatermarkClickListener;

import com.gyf.immersionbar.ImmersionBar;

import com.just.agentweb.AgentWeb;

public class DeWatermarkActivity extends AppCompatActivity {
	public static final int DEFAULT_MODE = 0;
	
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
	@BindView(R.id.linear1)
	public LinearLayout linear1;
	@BindView(R.id.button1)
	public MaterialButton button1;
	@BindView(R.id.button2)
	public MaterialButton button2;
	@BindView(R.id.button3)
	public MaterialButton button3;
	@BindView(R.id.button4)
	public MaterialButton button4;
	@BindView(R.id.linear2)
	public LinearLayout linear2;
	@BindView(R.id.web)
	public MaterialCardView web;

	public HashMap<String, Object> params = new HashMap<String, Object>();
	
	public AgentWeb agentWeb;

	
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_de_watermark);
		ButterKnife.bind(this);
		// ImmersionBar settings are only staged on the builder and take effect at init(), so init
		// must stay last.
		ImmersionBar sbc = ImmersionBar.with(this);
		sbc.fullScreen(true);
		sbc.statusBarColor(R.color.appbarColor);
		sbc.navigationBarColor(R.color.backgroundColor);
		sbc.statusBarDarkFont(true);
		sbc.init();
		// The title is set before setSupportActionBar. Once the toolbar is the action bar,
		// getSupportActionBar() below returns it, so the up arrow can be enabled.
		toolbar.setTitle(getString(R.string.短视频解析));
		setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    // Code 0 goes to the navigation icon, and the fab and four buttons get codes 1 to 5. Each
    // control gets its own listener instance.
    toolbar.setNavigationOnClickListener(new DeWatermarkClickListener(this, 0));
    // The browser fills the card, since -1 by -1 is MATCH_PARENT in both directions. Its progress
    // indicator is drawn in the given color.
    com.just.agentweb.PreAgentWeb buil = new AgentWeb.AgentBuilder(this).setAgentWebParent(
		web,
		new LinearLayout.LayoutParams(-1, -1))
		.useDefaultIndicator(Color.parseColor("#5187f4"))
		.createAgentWeb();
    buil.ready();
    // go is passed null, so no address is supplied when the browser is created.
    agentWeb = buil.go(null);
    agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    textInputEditText.addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // This fires before every edit, so any error shown on the layout is cleared as soon as the
        // text starts changing.
        textInputLayout.setErrorEnabled(false);
      }
      
      @Override
      public void afterTextChanged(final android.text.Editable s) {
        
      }
      
      @Override
      public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        
      }
    });
    fab.setOnClickListener(new DeWatermarkClickListener(this, 1));
    button1.setOnClickListener(new DeWatermarkClickListener(this, 2));
    button2.setOnClickListener(new DeWatermarkClickListener(this, 3));
    button3.setOnClickListener(new DeWatermarkClickListener(this, 4));
    button4.setOnClickListener(new DeWatermarkClickListener(this, 5));
	}
	
	
}
