package aa.cc.lee;

import aa.cc.lee.widget.RulerView;
import aa.leke.zz.R;

import android.os.Bundle;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import statusbar.StatusBarConfig;

public class RulerActivity extends BaseActivity {
	@BindView(R.ViewId.rulerView)
	public RulerView rulerView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before binding, because bind looks up rulerView in it.
		setContentView(R.layout.activity_ruler);
		ButterKnife.bind(this);
		StatusBarConfig statusBar = StatusBarConfig.with(this);
		statusBar.setMode(3);
		statusBar.apply();
		// This only works after bind, since before it rulerView is still null.
		rulerView.setUnitType(1);
	}
}
