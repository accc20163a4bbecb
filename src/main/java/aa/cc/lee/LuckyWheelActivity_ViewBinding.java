package aa.cc.lee;

import aa.cc.lee.widget.LuckPanLayout;
import aa.cc.lee.widget.RotatePan;
import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class LuckyWheelActivity_ViewBinding implements Unbinder {
  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target, View source) {
    // Binds root, toolbar, luckPanLayout, rotatePan, the go image and the fab by id. Each layout
    // view must match the class passed along with it.
    target.root = ViewFinder.findView(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = ViewFinder.findView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.luckPanLayout = ViewFinder.findView(source, R.id.luckPanLayout, "field 'luckPanLayout'", LuckPanLayout.class);
    target.rotatePan = ViewFinder.findView(source, R.id.rotatePan, "field 'rotatePan'", RotatePan.class);
    target.go = ViewFinder.findView(source, R.id.go, "field 'go'", ImageView.class);
    target.fab = ViewFinder.findView(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
  }
}
