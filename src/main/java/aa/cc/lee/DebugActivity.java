package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.listeners.DebugClickListener;

import statusbar.StatusBarConfig;

public class DebugActivity extends BaseActivity {
	public static final int DEFAULT_MODE = 0;
	
	@BindView
	public ViewGroup root;
	@BindView
	public Toolbar toolbar;
	@BindView
	public TextView text;
	@BindView
	public ExtendedFloatingActionButton fab;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug);
		ButterKnife.bind(this);
		StatusBarConfig sbc = StatusBarConfig.of(this);
		sbc.setFullScreen(true);
		sbc.setStatusBarColor(R.color.appbarColor);
		sbc.setNavigationBarColor(R.color.backgroundColor);
		sbc.setLightMode(true);
		sbc.apply();
		toolbar.setTitle(getString(R.string.程序出错));
		setSupportActionBar(toolbar);
    // Needs the setSupportActionBar call above it, or getSupportActionBar() has no toolbar action
    // bar to return.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    // Mode 0 is the navigation button and mode 1 the fab; the listener tells them apart by this
    // number.
    toolbar.setNavigationOnClickListener(new DebugClickListener(this, 0));
    // Shows the "error" extra; if the intent has none, getStringExtra returns null and the
    // TextView is left empty.
    text.setText(getIntent().getStringExtra("error"));
    fab.setOnClickListener(new DebugClickListener(this, 1));
	}
	
	
}
