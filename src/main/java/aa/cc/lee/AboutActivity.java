/*
 * About screen. onCreate binds the views, styles the system bars and toolbar, fills in the version
 * text and the cache size, and attaches the card listeners. folderSize adds up file lengths
 * recursively, and showCacheSize applies it to both cache folders. deleteDirectory removes a
 * folder's contents depth first and then the folder itself. The fileSize view is handed to
 * ClickActionListener as well as filled here.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.AboutClickListener;
import app.listeners.ClickActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

/**
 * About screen: version, cache size with clearing (ClickActionListener kind 0), this app's system
 * settings page, terms of service and privacy policy (AboutClickListener 1, 2, 3).
 */
public class AboutActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.version)
    public TextView version;
    @BindView(R.id.cache)
    public MaterialCardView cache;
    @BindView(R.id.fileSize)
    public TextView fileSize;
    @BindView(R.id.settings)
    public MaterialCardView settings;
    @BindView(R.id.terms)
    public MaterialCardView terms;
    @BindView(R.id.privacy)
    public MaterialCardView privacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.appbarColor);
        statusBarConfig.navigationBarColor(R.color.backgroundColor);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.init();
        toolbar.setTitle(getString(R.string.关于));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new AboutClickListener(this, 0));
        // The same text ToolMenu.openAboutOption opens this screen by.
        version.setText("版本号：2.6.3");
        showCacheSize(fileSize);
        cache.setOnClickListener(new ClickActionListener(this, fileSize));
        settings.setOnClickListener(new AboutClickListener(this, 1));
        terms.setOnClickListener(new AboutClickListener(this, 2));
        privacy.setOnClickListener(new AboutClickListener(this, 3));
    }

    /**
     * Writes the size of the internal and external cache folders into view.
     */
    public void showCacheSize(TextView view) {
        // getExternalCacheDir can return null, for example when shared storage is unavailable.
        // folderSize returns 0 for null, so only the internal cache is counted in that case.
        view.setText(Formatter.formatFileSize(this, folderSize(getCacheDir()) + folderSize(getExternalCacheDir())));
    }

    public static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or a non-directory. Such a folder adds 0.
        // Example: files of 100 and 200 bytes plus a subfolder holding 50 total 350.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what dir holds, and dir itself; a null or missing dir is left alone.
     */
    public boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // The result of the nested delete is ignored. A subfolder that stays behind
                    // only shows up as the final delete of dir returning false.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        // The return value reports only whether dir itself was removed. That succeeds only if
        // every child went first, since a non-empty folder cannot be deleted.
        return dir.delete();
    }
}
