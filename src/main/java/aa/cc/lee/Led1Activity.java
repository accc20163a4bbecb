/*
 * Shows a full-screen scrolling text banner whose content, colours, size and speed all come from
 * the launching intent's extras.
 */
package aa.cc.lee;

import aa.cc.lee.widget.MarqueeView;
import aa.leke.zz.R;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class Led1Activity extends AppCompatActivity {

	public MarqueeView marqueeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_led1);

		final ImmersionBar s = ImmersionBar.with(this);
		s.hideBar(BarHide.FLAG_HIDE_BAR);
		s.fullScreen(true);
		s.init();

		marqueeView = findViewById(R.id.mv);
		marqueeView.setContent(getIntent().getStringExtra("nr"));
		// The colour extras "wzys" and "bjys" must be strings Color.parseColor accepts, such as
		// "#FF0000"; other strings make it throw.
		marqueeView.setTextColor(Color.parseColor(getIntent().getStringExtra("wzys")));
		// Size defaults to 120 and speed to 12 when the intent lacks "dx" or "sd".
		marqueeView.setTextSize(getIntent().getIntExtra("dx", 120));
		marqueeView.setTextSpeed(getIntent().getIntExtra("sd", 12));
		marqueeView.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bjys")));
	}
}
