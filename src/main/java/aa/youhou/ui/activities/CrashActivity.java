/*
 * Builds the crash screen entirely in onCreate: the log text, a device summary assembled from
 * Build fields, and two CrashClickListener instances that differ only in their integer argument.
 */
package aa.youhou.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import aa.leke.zz.R;
import app.listeners.LongClickActionHandler;
import app.ui2.CrashClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Crash screen started by common.CrashHandler: shows the log from the "error" extra; a long
 * press on it shares it. The drawer (toolbar navigation button) shows the app and device details;
 * the close button ends the screen.
 */
public class CrashActivity extends AppCompatActivity {
    /**
     * The drawer is looked up on first access, which must come after setContentView in onCreate.
     */
    public final Lazy<DrawerLayout> drawerLayout = LazyKt.lazy(() -> findViewById(R.id.crash_drawer));
    public String logText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        logText = getIntent().getStringExtra("error");
        // A missing extra becomes an empty string, so the text view and the listeners never see a
        // null logText.
        if (logText == null) {
            logText = "";
        }
        Toolbar toolbar = findViewById(R.id.crash_toolbar);
        toolbar.setTitle(getString(R.string.程序出错));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_info_details);
        toolbar.setNavigationOnClickListener(new CrashClickListener(this, 0));

        TextView text = findViewById(R.id.crash_text);
        text.setText(logText);
        text.setOnLongClickListener(new LongClickActionHandler(this));

        TextView info = findViewById(R.id.crash_info);
        // Produces three lines: the package name, manufacturer and model, and the Android release
        // with its API level.
        info.setText(getPackageName() + "\n" + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");

        Button close = findViewById(R.id.crash_close);
        close.setOnClickListener(new CrashClickListener(this, 1));
    }
}
