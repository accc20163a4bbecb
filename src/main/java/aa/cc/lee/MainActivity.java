/*
 * Runs the app's main screen: a toolbar with a start-side drawer that pushes the content aside, a
 * pager tied to a tab strip and a bottom navigation bar, and drawer rows that each hand an action
 * code to MenuClickListener. onCreate binds the views through ButterKnife first, because every
 * later step reads the bound fields. When the "policy" marker file in internal storage is missing,
 * a consent dialog that can't be cancelled is shown; when it exists, analytics start and a
 * download folder is created. onResume and the back key act on the same pager and drawer that
 * onCreate set up.
 */
package aa.cc.lee;

import app.listeners.ExitClickListener;
import app.listeners.MainTabPageListener;
import app.listeners.MenuActionHandler;
import app.listeners.MenuClickListener;
import app.listeners.QqBindClickListener;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import app.dialog.UiHelper;
import adapter.MainPagerAdapter;
import com.gyf.immersionbar.ImmersionBar;

import aa.leke.zz.R;
import aa.youhou.BrowserApp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.IOException;

public class MainActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 0;
    public static final int requestCode = REQUEST_CODE; // the name MenuClickListener reads
    /** Read by DialogShowListener only to make sure this class is initialised (a compiler leftover). */
    public static final int CLASS_INIT = 0;
    /**
     * Action bar.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Drawer layout.
     */
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    /**
     * The drawer panel itself; onCreate sets its width to two thirds of the screen.
     */
    @BindView(R.id.drawer_root)
    public LinearLayout drawer_root;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    /**
     * View pager for switching views.
     */
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    /**
     * Bottom view navigator.
     */
    @BindView(R.id.bottomNavigationView)
    public BottomNavigationView bnv;

    /**
     * Time stamp of backing pressing.
     */
    public long lastBackPressTime = 0;
    public int flag = 0;
    /** The last pager page other than the habit page (MainTabPageListener). */
    public int currentPage = 0;

    /**
     * Closes the drawer, or exits the app on a second press within two seconds.
     */
    @Override
    public void onBackPressed() {
        // CLose the drawer first if it is opened.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            // Closing the drawer uses up the whole press, so a press that closes an open drawer
            // never counts toward the two-press exit.
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }

        // Two presses within 2000 ms exit. For example, with lastBackPressTime at 0, a press at
        // t=10000 shows the toast and stores 10000. A press at 11500 (a gap of 1500) then exits,
        // while one at 12500 (a gap of 2500) shows the toast again and restarts the window.
        long t = System.currentTimeMillis();
        if (t - lastBackPressTime > 2000) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = t;
        } else {
            // Exit is handed to the application object's exitApp instead of finishing only this
            // activity.
            BrowserApp.Companion.getInstance().exitApp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run right after setContentView: it fills toolbar, drawerLayout, drawer_root, tabs,
        // viewPager and bnv through MainActivity_ViewBinding, and the rest of onCreate
        // dereferences them.
        ButterKnife.bind(this);

        // Status and navigation bars share one light color with dark status icons; none of these
        // settings applies until init() is called last.
        ImmersionBar statusBarConfig = ImmersionBar.with(this);

        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.statusBarColorInt(Color.parseColor("#F7CFAC"));
        statusBarConfig.navigationBarColorInt(Color.parseColor("#F7CFAC"));
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.init();

        toolbar.setTitle("乐可—工具大全");
        toolbar.setSubtitle("找工具从「 乐可」开始！");

        setSupportActionBar(toolbar);

        // Show hamburger button + back button.
        //noinspection ConstantConditions
        try {
            // getSupportActionBar can return null; the catch lets onCreate continue, so the drawer
            // setup below still runs without the up button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because the toolbar is passed in, the toggle owns its navigation icon and opens or
        // closes the drawer on tap. Adding the toggle as a drawer listener lets the icon animate
        // with the slide, and syncState draws the starting state.
        ActionBarDrawerToggle t =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(t);

        // Sync the toggle indicator with the drawer state.
        t.syncState();

        // Drawer width: two thirds of the screen.
        drawer_root.getLayoutParams().width =
                (getResources().getDisplayMetrics().widthPixels / 3 * 2);
        // Remove the scrim.
        drawerLayout.setScrimColor(0);
        // With the scrim removed, the drawer's own 8 dp shadow, converted to pixels by UiHelper,
        // is what separates it from the content.
        drawerLayout.setDrawerElevation(UiHelper.dpToPx(this, 8.0F));

        // Drawer toggling behaviour(push the content).
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // toPixel is 1 - slideOffset, so the shift works out to slideOffset times the
                // drawer width. With a 720 px drawer half open (0.5), the first child of the
                // DrawerLayout moves 360 px; it returns to 0 when the drawer is closed.
                float toPixel = (1 - slideOffset);
                drawerLayout.getChildAt(0)
                        .setTranslationX((1 - toPixel) * drawerView.getMeasuredWidth());
            }

            // The remaining callbacks are required by DrawerListener and are left empty.
            @Override
            public void onDrawerStateChanged(int i) {

            }

            @Override
            public void onDrawerOpened(View view) {

            }

            @Override
            public void onDrawerClosed(View view) {

            }
        });

        // This local looks up the same view that the bound field holds, so the adapter set here is
        // the one onResume later moves through the field.
        ViewPager viewPager = findViewById(R.id.view_pager); // 获取ViewPager
        viewPager.setAdapter(new MainPagerAdapter(getApplicationContext(), getSupportFragmentManager(), 5)); // 设置适配器
        TabLayout tabLayout = findViewById(R.id.tabs); // 获取TabLayout
        tabLayout.setupWithViewPager(viewPager); // 将ViewPager和TabLayout绑定在一起
        // Keeps up to four pages on each side of the current one alive, so a five-page pager
        // doesn't tear down a page when the user switches.
        viewPager.setOffscreenPageLimit(4);
        // 获取所有的LinearLayout和ImageView

        LinearLayout home1 = findViewById(R.id.home1);
        LinearLayout home2 = findViewById(R.id.home2);
        LinearLayout home3 = findViewById(R.id.home3);
        LinearLayout home4 = findViewById(R.id.home4);
        LinearLayout home5 = findViewById(R.id.home5);
        ImageView img1 = findViewById(R.id.img1);
        ImageView img2 = findViewById(R.id.img2);
        ImageView img3 = findViewById(R.id.img3);
        ImageView img4 = findViewById(R.id.img4);
        ImageView img5 = findViewById(R.id.img5);
        TextView txt1 = findViewById(R.id.txt1);
        TextView txt2 = findViewById(R.id.txt2);
        TextView txt3 = findViewById(R.id.txt3);
        TextView txt4 = findViewById(R.id.txt4);
        TextView txt5 = findViewById(R.id.txt5);
        LinearLayout qun = findViewById(R.id.qun);
        LinearLayout gxrz= findViewById(R.id.gxrz);
        LinearLayout juan = findViewById(R.id.juan);
        LinearLayout yijian = findViewById(R.id.yijian);
        LinearLayout set = findViewById(R.id.set);
        LinearLayout file = findViewById(R.id.file);
        LinearLayout permission = findViewById(R.id.permission);
        LinearLayout exit = findViewById(R.id.exit);


        // 在onCreate()方法中设置ripple背景
        int RippleColor = getResources().getColor(R.color.rippleColor);
        // home1 gets its own background color, while every other row shares backgroundColor; all
        // rows use the same ripple color and corner arguments.
        UiHelper.setRoundedRipple(MainActivity.this, home1, 0x205187F4, RippleColor, 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, home2, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, home3, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, home4, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, home5, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, qun, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, yijian, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, juan, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, set, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, gxrz, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, file, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, permission, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);
        UiHelper.setRoundedRipple(MainActivity.this, exit, getResources().getColor(R.color.backgroundColor), getResources().getColor(R.color.rippleColor), 0, 24, 0, 24);

        // Rows, icons and labels are passed as three groups of five in matching order, home1 with
        // img1 and txt1 and so on.
        MainTabPageListener mainTabPageListener = new MainTabPageListener(MainActivity.this, home1, home2, home3, home4, home5,
                img1, img2, img3, img4, img5, txt1, txt2, txt3, txt4, txt5);

        // 设置ViewPager滑动监听器
        viewPager.addOnPageChangeListener(mainTabPageListener);

        // 默认选择第一个Tab
        viewPager.setCurrentItem(0);

        // Every clickable row shares MenuClickListener and is told apart only by its integer code.
        // Codes 2 to 13 are each used once here, 0 by the floating button and 1 by the consent
        // dialog's cancel button, so changing a code here changes which action the row runs.
        home1.setOnClickListener(new MenuClickListener(MainActivity.this, 2));
        home2.setOnClickListener(new MenuClickListener(MainActivity.this, 5));
        home3.setOnClickListener(new MenuClickListener(MainActivity.this, 6));
        home4.setOnClickListener(new MenuClickListener(MainActivity.this, 7));
        home5.setOnClickListener(new MenuClickListener(MainActivity.this, 8));
        gxrz.setOnClickListener(new MenuClickListener(MainActivity.this, 9));
        qun.setOnClickListener(new MenuClickListener(MainActivity.this, 10));
        yijian.setOnClickListener(new MenuClickListener(MainActivity.this, 11));
        set.setOnClickListener(new MenuClickListener(MainActivity.this, 12));
        juan.setOnClickListener(new MenuClickListener(MainActivity.this, 13));
        file.setOnClickListener(new MenuClickListener(MainActivity.this, 3));
        permission.setOnClickListener(new MenuClickListener(MainActivity.this, 4));
        // Exit uses a shared singleton listener instead of an action code.
        exit.setOnClickListener(ExitClickListener.INSTANCE);
        // Bottom navigation selections are routed to the same pager by MenuActionHandler.
        bnv.setOnItemSelectedListener(new MenuActionHandler(this, viewPager));

        findViewById(R.id.fab)
                .setOnClickListener(new MenuClickListener(MainActivity.this, 0));
        // Whether this file exists, not what it contains, records that the terms were accepted; it
        // is checked again further down.
        File fileA = new File(getFilesDir(), "policy");
        // First launch: ask for consent to the terms and the privacy policy.
        if (!fileA.exists()) {

            // Msg box.
            SpannableString spannableString = new SpannableString(getString(R.string.app_terms_message_bottom));

            // Tapping the terms phrase opens a dialog with the text of assets/terms.txt; if
            // reading fails, the stack trace is printed and no dialog appears.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(MainActivity.this);

                        materialAlertDialogBuilder.setTitle("服务协议");

                        String msg =
                                UiHelper.readText(getAssets().open("terms.txt"));
                        materialAlertDialogBuilder.setMessage(msg);

                        materialAlertDialogBuilder.setPositiveButton("确定", null);

                        materialAlertDialogBuilder.show();


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The span covers the first occurrence of the terms-of-service string in the message.
            // The message must contain it, because indexOf would otherwise give -1 and setSpan
            // rejects a negative start.
            spannableString.setSpan(clickableSpan, spannableString.toString().indexOf(getString(R.string.app_terms_of_service)), (spannableString.toString().indexOf(getString(R.string.app_terms_of_service))) + getString(R.string.app_terms_of_service).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same pattern for the privacy phrase, reading assets/policy.txt.
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(MainActivity.this);

                        materialAlertDialogBuilder.setTitle("隐私政策");

                        String msg =
                                UiHelper.readText(getAssets().open("policy.txt"));
                        materialAlertDialogBuilder.setMessage(msg);

                        materialAlertDialogBuilder.setPositiveButton("确定", null);

                        materialAlertDialogBuilder.show();


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            spannableString.setSpan(clickableSpan1, spannableString.toString().indexOf(getString(R.string.app_privacy_policy)), (spannableString.toString().indexOf(getString(R.string.app_privacy_policy))) + getString(R.string.app_privacy_policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(MainActivity.this);
            View dialogView1 = View.inflate(MainActivity.this, R.layout.dialog_welcome, null);
            TextView message_bottom = dialogView1.findViewById(R.id.message_bottom);
            message_bottom.setText(spannableString);
            // Without LinkMovementMethod, the TextView wouldn't pass taps to the clickable spans.
            message_bottom.setMovementMethod(LinkMovementMethod.getInstance());
            CheckBox _tmpCheck = dialogView1.findViewById(R.id.check);
            // Cancel is routed through MenuClickListener with code 1.
            dialogView1.findViewById(R.id.cancel).setOnClickListener(
                    new MenuClickListener(this, 1));
            materialAlertDialogBuilder.setView(dialogView1);
            Dialog _tmpDialog = materialAlertDialogBuilder.create();
            // Back presses and outside taps can't dismiss the dialog, so it stays up until one of
            // its button listeners acts.
            _tmpDialog.setCancelable(false);
            _tmpDialog.show();
            // Attached after show(); the listener gets the checkbox, the dialog and the marker
            // file so it can act on the user's choice.
            dialogView1.findViewById(R.id.ok).setOnClickListener(
                    new QqBindClickListener(MainActivity.this, _tmpCheck, _tmpDialog, fileA));
        } else {
            // Policy already accepted: initialize analytics.
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
            // Analytics start only here, after consent was recorded on an earlier launch, and
            // submitPolicyGrantResult must come before init. Accepting in the dialog doesn't reach
            // this branch during the current onCreate.
            UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", "乐可", 1, null);
        }
        // 创建存放文件的文件夹
        if (fileA.exists()) {
            try {
                // An absolute path on shared storage. mkdirs reports failure by returning false,
                // which is ignored, and the catch covers thrown exceptions such as a
                // SecurityException.
                File dir = new File("/storage/emulated/0/A乐可/下载/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens the search page when the search item is selected.
     *
     * @param item Menu button.
     */

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, matched or not, is also passed to the superclass.
        int id = item.getItemId();
        if (id == R.id.main_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);

        }
        // The favourites screen, whose ticked tools the home page's 常用 section shows.
        if (id == R.id.main_collect) {
            startActivity(new Intent(this, CollectActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns to the home page when the "result_viewPager" flag is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is read and then cleared, so the jump back to page 0 happens once for each time
        // the flag is set.
        if (getSharedPreferences("sp",
                MODE_PRIVATE).getBoolean("result_viewPager", false)) {
            if (viewPager != null) {
                // The pager and the bottom navigation are moved together so that the selected item
                // matches the page shown.
                viewPager.setCurrentItem(0);
                bnv.setSelectedItemId(R.id.action_home);
            }

            getSharedPreferences("sp", MODE_PRIVATE)
                    .edit()
                    .putBoolean("result_viewPager", false)
                    .apply();
        }
    }
}
