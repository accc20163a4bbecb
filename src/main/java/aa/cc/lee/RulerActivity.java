/*
 * Inflates the ruler layout, binds its RulerView, hides the system bars and sets the ruler's unit
 * type to 1.
 */
package aa.cc.lee;

import aa.cc.lee.widget.RulerView;
import aa.leke.zz.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class RulerActivity extends AppCompatActivity {
	@BindView(R.id.rulerView)
	public RulerView rulerView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ruler);
		// Must follow setContentView so that the lookup finds rulerView, and must precede
		// setUnitType, which would otherwise hit a null field.
		ButterKnife.bind(this);
		ImmersionBar statusBar = ImmersionBar.with(this);
		statusBar.hideBar(BarHide.FLAG_HIDE_BAR);
		statusBar.init();
		rulerView.setUnitType(1);
	}
}
