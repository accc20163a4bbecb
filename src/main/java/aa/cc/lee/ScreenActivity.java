package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ActivityClickListener;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class ScreenActivity extends AppCompatActivity {
    public LinearLayout linearLayout;
    public int index = 0;
    // The step and the coloured view under the names ActivityClickListener (kind 17) uses.
    public int colorStep = 0;
    public LinearLayout rootContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
		ImmersionBar statusBar = ImmersionBar.with(this);
		statusBar.hideBar(BarHide.FLAG_HIDE_BAR);
		// The flag is set before init() so it is part of the applied config.
		statusBar.fullScreen(true);
		statusBar.init();
		
        // This needs the layout set above. Called earlier, it would find no view.
        linearLayout = (LinearLayout) findViewById(R.id.linear1);
        rootContainer = linearLayout;
		// A tap on linear1 goes to a listener that is given this activity.
		linearLayout.setOnClickListener( new ActivityClickListener(this));
    }
}
