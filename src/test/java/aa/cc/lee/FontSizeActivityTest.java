/*
 * Drives the font size screen under Robolectric: moving seekbar1 updates the scale text, button3
 * writes the chosen scale to the system font_scale setting only when the WRITE_SETTINGS app op is
 * allowed, and button2 sets it back to 1.0. The single test runs these steps in order on one
 * activity, so each assertion depends on the state the previous click left behind. findBanner
 * locates the Alert banner that a refused write shows.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.tapadoo.alerter.Alert;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System font size. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeActivityTest {
    /**
     * Robolectric's application context; its content resolver reads the same system settings store
     * that the activity writes to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fontSizeAppliesChosenScaleOnlyWithPermission() {
        FontSizeActivity a = Robolectric.buildActivity(FontSizeActivity.class, new Intent(context, FontSizeActivity.class)).setup().get();
        assertEquals("1.00x", a.textview1.getText().toString());
        // Only two points are pinned: the starting progress shows 1.00x and progress 20 shows
        // 1.50x.
        a.seekbar1.setProgress(20);
        assertEquals("1.50x", a.textview1.getText().toString());

        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED makes the write-settings check fail, so the click must show the banner and
        // leave font_scale unwritten.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        a.button3.performClick();
        assertEquals("温馨提示", findBanner(a.getWindow().getDecorView()).title.getText().toString());
        // The default passed here is 1.0, so this holds whether the key is absent or still 1.0.
        assertEquals(1.0f, Settings.System.getFloat(context.getContentResolver(), "font_scale", 1.0f), 0.001f);

        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        a.button3.performClick();
        assertEquals(1.5f, Settings.System.getFloat(context.getContentResolver(), "font_scale", 1.0f), 0.001f);
        a.button2.performClick();
        // The default here is 0, so this passes only if button2 really stored 1.0 and not merely
        // left the key absent.
        assertEquals(1.0f, Settings.System.getFloat(context.getContentResolver(), "font_scale", 0f), 0.001f);
    }

    /**
     * Depth-first search of the view tree for the first Alert; returns null when none is attached,
     * so the caller's .title access would then throw.
     */
    private static Alert findBanner(View v) {
        if (v instanceof Alert) return (Alert) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Alert a = findBanner(g.getChildAt(i));
                if (a != null) return a;
            }
        }
        return null;
    }
}
