/*
 * Drives LuckyWheelActivity through Robolectric in two tests. One taps go, reads the result from
 * the banner, and checks by geometry that the wheel's angle puts that slice under the top pointer
 * with its label upright. The other edits the choices in the dialog and checks the two-choice
 * minimum, how the text is split, and that a fresh activity reads the saved list.
 */
package aa.cc.lee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import aa.leke.zz.R;

/** The decision wheel spins to one of its choices, labelled upright at the top; the choices are edited and kept. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new activity through create, start and resume, so a second call only sees
     * what an earlier instance stored.
     */
    private LuckyWheelActivity start() {
        return Robolectric.buildActivity(LuckyWheelActivity.class, new Intent(context, LuckyWheelActivity.class)).setup().get();
    }

    /**
     * Native graphics keep real canvas transforms, so the matrix read inside the drawText override
     * shows where the label is really drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spinShowsTheChosenItem() {
        LuckyWheelActivity a = start();
        // The wheel and the go button on top of it sit in the frame.
        assertSame(a.luckPanLayout, a.rotatePan.getParent());
        assertEquals(1, a.luckPanLayout.indexOfChild(a.go));
        assertNotNull(a.go.getDrawable());
        a.go.performClick();
        // Five seconds of main-looper time lets the spin end and the result banner appear before
        // it is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Alert banner = findBanner(a.getWindow().getDecorView());
        String item = banner.text.getText().toString();
        int chosen = Arrays.asList("是", "否").indexOf(item);
        assertTrue(chosen >= 0);
        // The chosen slice's centre has turned to the pointer at the top.
        float centre = (a.rotatePan.angle + (chosen + 0.5f) * 180f) % 360f;
        // Each of the two slices spans 180°, so slice i's centre starts at (i+0.5)·180. For
        // example, choice 1 with an angle of 90 gives (90+270)%360 = 0, right under the pointer;
        // values just under 1° or just over 359° both count.
        assertTrue(centre < 1f || centre > 359f);

        // Its label is drawn above the centre, reading upright.
        int size = a.rotatePan.getWidth();
        // Holds the text origin and a point 10 px above it; mapped through the matrix in effect at
        // drawText, an x offset near 0 and a y offset near -10 mean the text is neither rotated
        // nor flipped.
        float[] label = new float[4];
        a.rotatePan.draw(new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.equals(item)) {
                    label[0] = x;
                    label[1] = y;
                    label[2] = x;
                    label[3] = y - 10;
                    getMatrix().mapPoints(label);
                }
            }
        });
        assertEquals(size / 2f, label[0], 2f);
        assertTrue(label[1] < size / 2f);
        assertEquals(0f, label[2] - label[0], 0.5f);
        assertEquals(-10f, label[3] - label[1], 0.5f);
    }

    @Test
    public void editedChoicesNeedTwoAndAreKept() {
        LuckyWheelActivity a = start();
        // 编辑选项 ends inside the screen
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        a.fab.getLocationOnScreen(at);
        assertTrue(at[0] + a.fab.getWidth() < a.getResources().getDisplayMetrics().widthPixels);
        a.fab.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TextInputEditText edit = d.findViewById(R.id.textInputEditText);
        assertEquals("是,否", edit.getText().toString());
        edit.setText("吃饭");
        d.findViewById(R.id.button2).performClick();
        assertEquals("至少需要两个选项", ((TextInputLayout) d.findViewById(R.id.textInputLayout)).getError().toString());
        assertTrue(d.isShowing());

        // Full-width comma, runs of spaces and a trailing comma still give three choices, with
        // empty pieces dropped.
        edit.setText("吃饭，睡觉  打游戏,");
        d.findViewById(R.id.button2).performClick();
        assertArrayEquals(new String[] {"吃饭", "睡觉", "打游戏"}, a.rotatePan.items);
        // A fresh activity shows the same three choices, so the edit was stored and not only
        // applied to this wheel.
        assertArrayEquals(new String[] {"吃饭", "睡觉", "打游戏"}, start().rotatePan.items);
    }

    /**
     * Depth-first search for the first Alert in the tree, or null when there is none.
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
