/*
 * Shows an error report passed in by intent. After inflating and binding the layout, it styles the
 * system bars and makes the toolbar the action bar with an up arrow. It then prints the intent's
 * "error" string. The navigation icon and the fab both go to DebugClickListener, which tells them
 * apart by codes 0 and 1.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.listeners.DebugClickListener;

import com.gyf.immersionbar.ImmersionBar;

public class DebugActivity extends AppCompatActivity {
	public static final int DEFAULT_MODE = 0;
	
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.text)
	public TextView text;
	@BindView(R.id.fab)
	public ExtendedFloatingActionButton fab;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug);
		ButterKnife.bind(this);
		ImmersionBar sbc = ImmersionBar.with(this);
		sbc.fullScreen(true);
		sbc.statusBarColor(R.color.appbarColor);
		sbc.navigationBarColor(R.color.backgroundColor);
		sbc.statusBarDarkFont(true);
		sbc.init();
		toolbar.setTitle(getString(R.string.程序出错));
		setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    toolbar.setNavigationOnClickListener(new DebugClickListener(this, 0));
    // Without an "error" extra, getStringExtra returns null, and TextView shows null as empty
    // text.
    text.setText(getIntent().getStringExtra("error"));
    fab.setOnClickListener(new DebugClickListener(this, 1));
	}
	
	
}
