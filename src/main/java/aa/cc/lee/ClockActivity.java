package aa.cc.lee;

import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.base.BaseActivity;
import app.listeners.ActivityClickListener;
import app.listeners.DispatchRunnable;
import statusbar.StatusBarConfig;

import com.robinhood.ticker.TickerView;

import java.util.Timer;
import java.util.TimerTask;

public class ClockActivity extends BaseActivity {
	public TickerView tickerView;
	public TextView textView;
	public CoordinatorLayout root;
	public final Timer   timer   = new Timer();
	public       boolean isRunning = false;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_clock);

		StatusBarConfig config = StatusBarConfig.with(this);
		config.setStyle(0x00000003);
		config.options.fullScreen = true;
		config.apply();

		// The screen stays on while the clock is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		root = findViewById(R.ViewId.root);
		tickerView = findViewById(R.ViewId.tickerView);
		textView = findViewById(R.ViewId.textView);
		tickerView.setAnimationInterpolator(new OvershootInterpolator());
		// Only digits are listed, so only digit changes roll; other characters swap without
		// animation.
		tickerView.setCharacterLists("0123456789");

		// Refresh the clock display on the UI thread once per second
		final TimerTask updateTimerTask = new TimerTask() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				runOnUiThread(new DispatchRunnable(this));
			}
		};
		// The first run is immediate, then one every 1000 ms on the timer's own thread, hence the
		// hop to the UI thread.
		timer.scheduleAtFixedRate(updateTimerTask, 0, 1000);

		root.setOnClickListener(new ActivityClickListener(this));
	}
}
