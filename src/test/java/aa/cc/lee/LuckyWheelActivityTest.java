package aa.cc.lee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tapadoo.alerter.Alert;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import aa.leke.zz.R;

/** Job 101: the decision wheel spins to one of its choices; the choices are edited and kept. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private LuckyWheelActivity start() {
        return Robolectric.buildActivity(LuckyWheelActivity.class, new Intent(context, LuckyWheelActivity.class)).setup().get();
    }

    @Test
    public void spinShowsTheChosenItem() {
        LuckyWheelActivity a = start();
        a.go.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Alert banner = findBanner(a.getWindow().getDecorView());
        int chosen = Arrays.asList("是", "否").indexOf(banner.text.getText().toString());
        assertTrue(chosen >= 0);
        // The chosen slice's centre has turned to the pointer at the top.
        float centre = (a.rotatePan.angle + (chosen + 0.5f) * 180f) % 360f;
        assertTrue(centre < 1f || centre > 359f);
    }

    @Test
    public void editedChoicesNeedTwoAndAreKept() {
        LuckyWheelActivity a = start();
        a.fab.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TextInputEditText edit = d.findViewById(R.id.textInputEditText);
        assertEquals("是,否", edit.getText().toString());
        edit.setText("吃饭");
        d.findViewById(R.id.button2).performClick();
        assertEquals("至少需要两个选项", ((TextInputLayout) d.findViewById(R.id.textInputLayout)).getError().toString());
        assertTrue(d.isShowing());

        edit.setText("吃饭，睡觉  打游戏,");
        d.findViewById(R.id.button2).performClick();
        assertArrayEquals(new String[] {"吃饭", "睡觉", "打游戏"}, a.rotatePan.items);
        assertArrayEquals(new String[] {"吃饭", "睡觉", "打游戏"}, start().rotatePan.items);
    }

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
