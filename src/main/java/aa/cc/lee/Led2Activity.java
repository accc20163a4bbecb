/*
 * Shows the intent's text in a static TextView, with its colours and size taken from the extras
 * and the system bars hidden.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class Led2Activity extends AppCompatActivity {

	public TextView textView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_led2);

		final ImmersionBar s = ImmersionBar.with(this);
		s.hideBar(BarHide.FLAG_HIDE_BAR);
		s.init();

		textView = findViewById(R.id.textView);
		textView.setText(getIntent().getStringExtra("nr"));
		// Like the background below, this colour must be a string Color.parseColor accepts, or it
		// throws.
		textView.setTextColor(Color.parseColor(getIntent().getStringExtra("wzys")));
		// The int extra, 120 if absent, is passed to setTextSize(float), which reads it in sp.
		textView.setTextSize(getIntent().getIntExtra("dx", 120));
		textView.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bjys")));
	}
}
