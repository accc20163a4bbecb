/*
 * Lists the device's installed packages in a searchable RecyclerView. onCreate binds the views,
 * styles the system bars and toolbar, then shows a loading dialog while a background task turns
 * each PackageInfo into an InstalledApp and files it under allApps and either systemApps or
 * userApps. When loading ends, an AppAdapter over allApps is attached. The search box then swaps
 * the adapter's items between allApps and a filtered copy, and displayedApps always points at the
 * list on screen. shareFile hands a file to other apps through an ACTION_SEND intent.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import app.dialog.BackgroundTask;
import app.dialog.InstalledApp;
import app.dialog.UiHelper;
import app.listeners.ActivityClickListener;
import app.listeners.ItemClickListener;
import app.listeners.TransitionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

public class AppActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Filled by the background task; the search filter compares its size with allApps to tell
     * whether loading has completed.
     */
    public List<PackageInfo> installedPackages;
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv)
    public RecyclerView rv;
    //全部应用、用户安装应用、系统应用、显示的应用(全部、用户、系统)
    public final ArrayList<InstalledApp> allApps = new ArrayList<>();
    public final List<InstalledApp> userApps = new ArrayList<>();
    public final List<InstalledApp> systemApps = new ArrayList<>();
    public AppAdapter adapter;
    /**
     * Null until loading ends, then either the same object as allApps or a new list built by the
     * search filter.
     */
    public ArrayList<InstalledApp> displayedApps;

    /**
     * Starts the send intent directly without a chooser, so the system resolves which receiving
     * app handles it.
     */
    public  void shareFile(File file) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // A wildcard type lets any app that accepts ACTION_SEND offer itself, whatever the file's
        // real type.
        shareIntent.setType("*/*");

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri =
                    FileProvider.getUriForFile(
                            this, "aa.cc.lee", file);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(shareIntent);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_app);
        // Must follow setContentView, because the binding looks up root, toolbar and rv in the
        // inflated layout and throws if any is missing.
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        // The bar colours and dark status font set above take effect only when init runs.
        statusBarConfig.init();

        //设置 Toolbar
        toolbar.setTitle(getString(R.string.应用管理));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this));

        // Keeps up to 9999 off-screen item views bound instead of rebinding them while scrolling.
        rv.setItemViewCacheSize(9999);

        // Dismissed in onFinished through UiHelper.loadingDialog.
        UiHelper.showLoadingDialog(this);

        new BackgroundTask(this) {

            @Override
            public void runInBackground() {
                PackageManager packageManager = getPackageManager();
                // Flags 0 ask only for basic package info, with no permissions, activities or
                // signatures.
                installedPackages =
                        packageManager.getInstalledPackages(0);

                // apkSize holds the APK file length in bytes.
                for (PackageInfo packageInfo : installedPackages) {
                    InstalledApp app = new InstalledApp();
                    app.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                    app.name = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                    app.packageName = packageInfo.applicationInfo.packageName;
                    app.versionName = packageInfo.versionName;
                    app.apkPath = packageInfo.applicationInfo.sourceDir;
                    // File.length returns 0 when the file is missing or unreadable, which later
                    // shows as "0.00KB".
                    app.apkSize = (new File(packageInfo.applicationInfo.sourceDir)).length();
                    String apk = packageInfo.applicationInfo.sourceDir;

                    // Tests the FLAG_SYSTEM bit, so each app goes into exactly one of systemApps
                    // or userApps and also into allApps.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        systemApps.add(app);
                    } else {
                        userApps.add(app);
                    }

                    allApps.add(app);
                }

            }

            @Override
            public void onFinished() {
                UiHelper.loadingDialog.dismiss();
                TransitionHelper.beginTransition(root);
                adapter = new AppAdapter(allApps);
                // displayedApps and the adapter share the allApps object, so no copy is made.
                displayedApps = allApps;
                rv.setAdapter(adapter);

            }
        }.execute();




    }


    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(R.menu.menu_app, paramMenu);
        MenuItem searchItem = paramMenu.findItem(R.id.app_bar_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.请输入关键字));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Before loading ends there is no adapter, so typing does nothing.
                if (adapter == null) {
                    return false;
                }
                //用contains方法(包含输入的字符)来过滤出所需要数据
                if (!TextUtils.isEmpty(text)) {
                    displayedApps = new ArrayList<>();
                    // Filters only after allApps holds one entry per installed package; otherwise
                    // the current list stays as it is.
                    if (allApps.size() == installedPackages.size()) {
                        for (int i = 0; i < allApps.size(); i++) {
                            // A case-insensitive substring match: "chr" matches "Chrome" but not
                            // "Maps".
                            if (allApps.get(i).name.toLowerCase().contains(text.toLowerCase())) {
                                displayedApps.add(allApps.get(i));
                            }
                        }
                        // The adapter receives the new list by reference and redraws every row.
                        adapter.items = displayedApps;
                        adapter.notifyDataSetChanged();



                        int appCount = displayedApps.size();
                    }
                } else {
                    // Clearing the query restores the full list.
                    adapter.items = allApps;
                    adapter.notifyDataSetChanged();
                    displayedApps = allApps;
                }
                // Returning false leaves SearchView's default handling, such as suggestions, in
                // place.
                return false;
            }
        });

        return super.onCreateOptionsMenu(paramMenu);
    }

    //适配器
    public class AppAdapter extends RecyclerView.Adapter {
        // The screen, under the names the listeners and ApkSaveTask use.
        public final AppActivity activity = AppActivity.this;
        public final AppActivity owner = AppActivity.this;

        /**
         * Reassigned directly by the search listener, so getItemCount and onBindViewHolder read
         * whichever list was set last.
         */
        public List<InstalledApp> items;

        public AppAdapter(List<InstalledApp> items) {
            super();
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     @SuppressLint("RecyclerView") final int position) {

            // Views are looked up on every bind, because AppViewHolder caches none of them.
            View view = ((AppViewHolder) holder).itemView;
            FrameLayout layout = (MaterialCardView) view.findViewById(R.id.cardview1);
            ImageView imageView = view.findViewById(R.id.img_icon);
            TextView textView0 = view.findViewById(R.id.song);
            TextView textView = view.findViewById(R.id.packagename);
            TextView size = view.findViewById(R.id.size);
            textView0.setText(items.get(position).name);
            textView.setText("V " + items.get(position).versionName);
            imageView.setImageDrawable(items.get(position).icon);
            DecimalFormat format = new DecimalFormat("0.00");
            double sizeBytes = items.get(position).apkSize;
            // Bytes become megabytes by dividing by 1024 twice, so 5,242,880 bytes gives 5.00 and
            // shows "5.00MB".
            double sizeMb = (sizeBytes / 1024d) / 1024d;
            if (sizeMb > 0) {
                size.setText(format.format(sizeMb) + "MB");
            } else {
                // Reached only when sizeMb is not above zero, for example a zero-length file,
                // which shows "0.00KB".
                sizeMb = ((sizeBytes / 1024d) / 1024d) * 1024d;
                size.setText(format.format(sizeMb) + "KB");
            }
            // A new listener is created on each bind and receives the adapter and the row's
            // current position.
            layout.setOnClickListener(new ItemClickListener(this, position));


        }

        @SuppressLint("InflateParams")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, item_apk's own root layout params are dropped, so the next line
            // sets full-width, wrap-height params.
            View view = layoutInflater.inflate(R.layout.item_apk, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new AppViewHolder(view);
        }

        /**
         * Holds only the row's root view; rows are looked up again in onBindViewHolder.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            public AppViewHolder(View view) {
                super(view);
            }
        }

    }


}
