/*
 * Screen that inflates its layout, binds the root and toolbar views, and styles the system bars.
 * It then installs the toolbar as the action bar with an up button whose clicks go to
 * ActivityClickListener. Binding must follow setContentView, because the views are looked up in
 * the inflated layout.
 */
package aa.cc.lee.dome;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.ActivityClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Objects;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 每日60秒早报页面
 *
 */
public class DomeActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public static final int INITIAL_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dome);
        // Fills root and toolbar through DomeActivity_ViewBinding, which fails at once if either
        // id is missing from the layout.
        ButterKnife.bind(this);
        // The bar settings are collected on this builder and only applied by init at the end.
        ImmersionBar configStatusBar = ImmersionBar.with(this);
        configStatusBar.fitsSystemWindows(true);
        configStatusBar.statusBarColor(R.color.appbarColor);
        configStatusBar.navigationBarColor(R.color.backgroundColor);
        configStatusBar.autoDarkModeEnable(true);
        configStatusBar.init();
        toolbar.setTitle(getString(R.string.每日60秒早报));
        // Must come before getSupportActionBar; requireNonNull throws at once if no action bar
        // was set.
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
    }


}
