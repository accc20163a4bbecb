/*
 * Runs a full-screen clock: onCreate hides the system bars, keeps the screen on, looks up its
 * three views and copies them into a second set of fields that ActivityClickListener and
 * DispatchRunnable read. A Timer fires once per second, and each tick posts a DispatchRunnable to
 * the UI thread to refresh the display. A tap on the root goes to ActivityClickListener. onDestroy
 * cancels the timer so no ticks are posted after the activity ends.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.ActivityClickListener;
import app.listeners.DispatchRunnable;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import com.robinhood.ticker.TickerView;

import java.util.Timer;
import java.util.TimerTask;

public class ClockActivity extends AppCompatActivity {
	public TickerView tickerView;
	public TextView textView;
	public CoordinatorLayout root;
	/**
	 * A single background thread shared by the tick task; once cancelled in onDestroy it cannot be
	 * scheduled again.
	 */
	public final Timer   timer   = new Timer();
	public       boolean isRunning = false;
	// The views and the colour-scheme flag under the names ActivityClickListener (kind 16) uses.
	public CoordinatorLayout rootContainer;
	public TickerView tvTime;
	public TextView tvTimeSec;
	public boolean isOld = false;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_clock);

		ImmersionBar config = ImmersionBar.with(this);
		config.hideBar(BarHide.FLAG_HIDE_BAR);
		config.fullScreen(true);
		config.init();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		root = findViewById(R.id.root);
		tickerView = findViewById(R.id.tickerView);
		textView = findViewById(R.id.textView);
		// These aliases hold the same view objects as the fields above, so either name reaches the
		// same view.
		rootContainer = root;
		tvTime = tickerView;
		tvTimeSec = textView;
		tickerView.setAnimationInterpolator(new OvershootInterpolator());
		// Only digits roll when they change; any other character switches without the rolling
		// animation.
		tickerView.setCharacterLists("0123456789");

		// Refresh the clock display on the UI thread once per second
		final TimerTask updateTimerTask = new ClockTickTask() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, while views may only be changed on the
				// UI thread, so the work is posted there.
				runOnUiThread(new DispatchRunnable(this));
			}
		};
		// The first tick runs at once, then one every 1000 ms; at a fixed rate, late ticks are
		// caught up instead of drifting.
		timer.scheduleAtFixedRate(updateTimerTask, 0, 1000);

		root.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/** The once-a-second task; DispatchRunnable kind 2 reads the screen through outer. */
	public abstract class ClockTickTask extends TimerTask {
		public final ClockActivity outer = ClockActivity.this;
	}
}
