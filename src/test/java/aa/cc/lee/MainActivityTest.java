package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import aa.leke.zz.R;
import aa.youhou.BrowserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("aa.leke.zz");
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstRunAsksConsentThenShowsTheToolChips() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrowserApp);
        MainActivity activity = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.ok).performClick();
        // Without the tick the dialog stays and no consent is stored.
        assertTrue(consent.isShowing());
        assertFalse(new File(activity.getFilesDir(), "policy").exists());
        ((CheckBox) consent.findViewById(R.id.check)).setChecked(true);
        consent.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        assertTrue(new File(activity.getFilesDir(), "policy").exists());
        assertNotNull(find(activity.getWindow().getDecorView(), "刻度尺"));
    }

    @Test
    public void toolChipOpensItsTool() throws Exception {
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "policy").createNewFile();
        MainActivity activity = launch();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        find(activity.getWindow().getDecorView(), "摩斯电码").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MorseCodeActivity.class.getName(), started.getComponent().getClassName());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
