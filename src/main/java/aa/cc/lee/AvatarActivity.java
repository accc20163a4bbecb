/*
 * Builds a six-page tabbed pager. TITLES gives the tab labels and, through its length, the page
 * count, while createFragment maps each index to its fragment, so the two must stay in the same
 * order. The tabs are linked to the pager by TabLayoutMediator only after the adapter is set.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.listeners.ActivityClickListener;
import app.ui.WechatAvatarFragment;
import app.ui.CoupleAvatarFragment;
import app.ui.BoyAvatarFragment;
import app.ui.GirlAvatarFragment;
import app.ui.ImageListFragment;
import app.ui.ScenicImageListFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Avatar gallery: one tab per avatar page (WeChat, couples, boys, girls, cartoon, scenery), each a
 * fragment that loads its list; a tapped avatar opens Avatar1Activity.
 */
public class AvatarActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;

    /**
     * Index i labels page i. Adding a title adds a page, and that page falls to the default branch
     * of createFragment unless a case is added for it.
     */
    public static final String[] TITLES = {"微信", "情侣", "男生", "女生", "卡通", "风景"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        ButterKnife.bind(this);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.appbarColor);
        statusBar.navigationBarColor(R.color.backgroundColor);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
        toolbar.setTitle(getString(R.string.头像大全));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));
        // With six pages the limit is 5, so every page stays alive once created and switching tabs
        // does not recreate a fragment or reload its list.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return new WechatAvatarFragment();
                    case 1:
                        return new CoupleAvatarFragment();
                    case 2:
                        return new BoyAvatarFragment();
                    case 3:
                        return new GirlAvatarFragment();
                    case 4:
                        return new ImageListFragment();
                    default:
                        // Covers index 5 and any index beyond the listed cases.
                        return new ScenicImageListFragment();
                }
            }

            @Override
            public int getItemCount() {
                return TITLES.length;
            }
        });
        // attach() needs the pager's adapter already set, so this call must come after setAdapter.
        // It then creates one tab per page and labels it from TITLES.
        new TabLayoutMediator(tabs, viewPager, (tab, position) -> tab.setText(TITLES[position])).attach();
    }
}
