package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.base.BaseActivity;

import app.listeners.ActivityClickListener;

import statusbar.StatusBarConfig;

public class ScreenActivity extends BaseActivity {
    public LinearLayout linearLayout;
    public int index = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
		StatusBarConfig statusBar = StatusBarConfig.with(this);
		statusBar.setMode(3);
		// The flag is set before apply() so it is part of the applied config.
		statusBar.params.flag = true;
		statusBar.apply();
		
        // This needs the layout set above. Called earlier, it would find no view.
        linearLayout = (LinearLayout) findViewById(R.ViewId.linear1);
		// A tap on linear1 goes to a listener that is given this activity.
		linearLayout.setOnClickListener( new ActivityClickListener(this));
    }
}
