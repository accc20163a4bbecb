/*
 * Tests for the device tools, plus static helpers that the other test classes import. open()
 * starts a menu entry on a host activity and builds whichever activity the captured intent names.
 * layOut() and tap() give views real sizes and send touches to them. waitFor() pumps the main
 * looper while background work finishes. Sensors are added through the shadow SensorManager before
 * a tool opens, and events are pushed directly to its registered listeners.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.tapadoo.alerter.Alert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BiConsumer;

import aa.leke.zz.R;
import app.toolmenu.ToolMenu;
import app.dialog.BitmapLoader;

/** The device tools, opened by their menu entries. */
@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    /** Opens a tool as its chip does: the menu entry, then the screen its intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(BiConsumer<Context, String> menu, String name) throws Exception {
        // A bare AppCompatActivity hosts the menu call; only the intent it starts is used.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        menu.accept(host, name);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The class is loaded by the name in the intent. If it does not match the caller's
        // expected type, the test fails with a ClassCastException at the caller.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Runs the UI-thread work a background thread hands back, until done() holds. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of 20 ms, about 4 s. Each round sleeps so the background thread
        // can post, then idles to run what it posted. The final assert fails the test if done()
        // never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void layOut(View v) {
        // Exact specs make the tree size itself to a 1080×2000 box, whatever the emulated display
        // reports.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 2000);
    }

    /** A finger's tap in the middle of the screen. */
    static void tap(Activity a) {
        View decor = a.getWindow().getDecorView();
        layOut(decor);
        long t = SystemClock.uptimeMillis();
        // Down and up hit the same point, 540,1000, the centre of the laid-out box, and are 50 ms
        // apart so they form a short tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1000, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 540, 1000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Alert banner(View v) {
        if (v instanceof Alert) return (Alert) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Alert a = banner(((ViewGroup) v).getChildAt(i));
                if (a != null) return a;
            }
        }
        return null;
    }

    private Sensor addSensor(int type) {
        // Sensors are registered before open() so they exist when the tool looks them up.
        Sensor s = ShadowSensor.newInstance(type);
        shadowOf(sensors).addSensor(s);
        return s;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rulerMarksCentimetresInRealLength() throws Exception {
        RulerActivity a = open(ToolMenu::openUtilityTool, "刻度尺");
        View ruler = a.rulerView;
        Bitmap b = Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888);
        ruler.draw(new Canvas(b));
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        // Only the whole-centimetre ticks reach 30dp from the edge.
        int x = (int) (30 * dm.density);
        // Pixels per centimetre come from the vertical dpi. At 160 ydpi that is 62.99, so the n-th
        // tick is expected at n × 63 ± 1.5.
        float cm = dm.ydpi / 2.54f;
        int found = 0;
        for (int y = 1; y < b.getHeight(); y++) {
            // A tick is counted at its top edge, where a dark pixel sits below a light one.
            if (Color.red(b.getPixel(x, y)) < 128 && Color.red(b.getPixel(x, y - 1)) >= 128) {
                found++;
                assertEquals(found * cm, y, 1.5f);
            }
        }
        // Requiring at least three ticks makes sure the spacing was checked, not just one mark.
        assertTrue(found >= 3);
    }

    @Test
    public void levelShowsTiltAndMovesBubble() throws Exception {
        Sensor acc = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        LevelActivity a = open(ToolMenu::openUtilityTool, "水平仪");
        layOut(a.levelView);
        // Rolled 30.5 degrees to the right, no pitch.
        double t = Math.toRadians(30.5);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, new float[] {0f, 22f, -40f}).build());
        // The acceleration vector (9.81 sin t, 0, 9.81 cos t) is gravity tilted about one axis.
        // The magnetic reading is sent first, so it is already delivered when this event arrives.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc,
                new float[] {(float) (9.81 * Math.sin(t)), 0f, (float) (9.81 * Math.cos(t))}).build());
        // 30.5° is shown as 30°, so the display drops the fraction instead of rounding it up.
        assertEquals("30°", a.horizontalTextView.getText().toString());
        assertEquals("0°", a.verticalTextView.getText().toString());
        assertTrue(a.levelView.bubblePoint.x > a.levelView.centerPoint.x);
        assertEquals(a.levelView.centerPoint.y, a.levelView.bubblePoint.y, 0.5f);
    }

    @Test
    public void clockShowsNowAndTapSwapsColours() throws Exception {
        ClockActivity a = open(ToolMenu::openUtilityTool, "时间屏幕");
        try {
            waitFor(() -> a.tickerView.getText() != null && !a.tickerView.getText().isEmpty());
            long shown = new SimpleDateFormat("HH:mm:ss").parse(a.tickerView.getText()).getTime();
            long now = new SimpleDateFormat("HH:mm:ss").parse(new SimpleDateFormat("HH:mm:ss").format(new Date())).getTime();
            // Passes within 2 s of now, or within 2 s of a full day apart. The second case covers
            // a clock that crossed midnight between the two readings, since only the time of day
            // is parsed.
            assertTrue(Math.abs(now - shown) <= 2000 || Math.abs(now - shown) >= 86400000 - 2000);
            assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), a.textView.getText().toString());

            tap(a);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(Color.WHITE, ((ColorDrawable) a.root.getBackground()).getColor());
            assertEquals(Color.BLACK, a.textView.getCurrentTextColor());
            tap(a);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(Color.BLACK, ((ColorDrawable) a.root.getBackground()).getColor());
        } finally {
            // The ticker's timer is cancelled even when an assert fails, so it stops firing.
            a.timer.cancel();
        }
    }

    @Test
    public void ledStillModeShowsTheTextFullScreen() throws Exception {
        LedActivity a = open(ToolMenu::openUtilityTool, "LED手机字幕");
        a.textInputEditText.setText("欢迎光临");
        // Child 1 of the toggle selects the still mode, and in that mode sd is hidden.
        a.toggle.getChildAt(1).performClick();
        assertEquals(View.GONE, a.sd.getVisibility());
        a.fab.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Led2Activity.class.getName(), intent.getComponent().getClassName());
        Led2Activity led = Robolectric.buildActivity(Led2Activity.class, intent).setup().get();
        assertEquals("欢迎光临", led.textView.getText().toString());
        assertEquals(Color.WHITE, led.textView.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) led.textView.getBackground()).getColor());
    }

    @Test
    public void qqVoiceListsVoicesAndBindsTheNumber() throws Exception {
        // The voice file is created before the tool opens so that the list picks it up.
        File dir = new File(BitmapLoader.getRootPath() + "/A乐可/QQ语音/");
        dir.mkdirs();
        new File(dir, "变声1.amr").createNewFile();
        QqVoiceActivity a = open(ToolMenu::openUtilityTool, "QQ变音");
        layOut(a.rv);
        assertEquals("变声1.amr", ((TextView) a.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button1)).getText().toString());

        assertEquals("无", a.qqzh.getText().toString());
        a.qqzh.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextInputEditText) d.findViewById(R.id.textInputEditText)).setText("10001");
        d.findViewById(R.id.button2).performClick();
        assertEquals("10001", a.qqzh.getText().toString());
        // The entered number is both shown on the field and stored in prefs.
        assertEquals("10001", a.prefs.getString("qq", null));
    }

    @Test
    public void wifiPasswordsNeedRoot() throws Exception {
        // The test machine has no su where Android keeps it: the tool says so instead of opening.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ToolMenu.openSystemOption(host, "WIFI密码查看");
        // No activity is started; the only result is a banner on the host's window.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        Alert alert = banner(host.getWindow().getDecorView());
        assertEquals("无Root权限", alert.title.getText().toString());
        assertEquals("没有Root权限", alert.text.getText().toString());
    }

    @Test
    public void appManagerListsAppsAndCopiesPackageName() throws Exception {
        AppActivity a = open(ToolMenu::openSystemOption, "应用管理Apk提取");
        waitFor(() -> a.adapter != null);
        layOut(a.rv);
        int row = -1;
        for (int i = 0; i < a.adapter.items.size(); i++) {
            // Searches the loaded list for this app's own package, whose row must then show the
            // app's name.
            if ("aa.leke.zz".equals(a.adapter.items.get(i).packageName)) row = i;
        }
        RecyclerView.ViewHolder holder = a.rv.findViewHolderForAdapterPosition(row);
        assertEquals(a.getString(R.string.app_name), ((TextView) holder.itemView.findViewById(R.id.song)).getText().toString());
        holder.itemView.findViewById(R.id.cardview1).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking item 2 of the choice list and confirming copies the package name.
        choices.getListView().setItemChecked(2, true);
        choices.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("aa.leke.zz", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deadPixelTestFillsTheScreenWithEachColour() throws Exception {
        ScreenActivity a = open(ToolMenu::openSystemOption, "屏幕坏点检测");
        View decor = a.getWindow().getDecorView();
        layOut(decor);
        assertEquals(decor.getWidth(), a.linearLayout.getWidth());
        assertEquals(decor.getHeight(), a.linearLayout.getHeight());
        // Each tap moves the fill to the next colour in this order, and the tap after the last
        // colour finishes the activity.
        int[] colours = {0xFF00FF01, 0xFF0000FE, Color.WHITE};
        for (int colour : colours) {
            tap(a);
            assertEquals(colour, ((ColorDrawable) a.linearLayout.getBackground()).getColor());
        }
        tap(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void metalDetectorReportsStrengthAndMetal() throws Exception {
        Sensor mag = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        MetalDetectionActivity a = open(ToolMenu::openCalculatorTool, "金属探测器");
        // √(30² + 40²) = 50 μT, which reports no metal. Doubling the components to 60 and 80 gives
        // 100 μT, which reports metal, fills the progress to 100 and starts the vibrator.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, new float[] {30f, 40f, 0f}).build());
        assertEquals("50.0 μT", a.totalText.getText().toString());
        assertEquals("未探测到金属", a.metalDetectText.getText().toString());
        assertEquals(62, a.progressView.getProgress());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, new float[] {60f, 80f, 0f}).build());
        assertEquals("100.0 μT", a.totalText.getText().toString());
        assertEquals("探测到金属", a.metalDetectText.getText().toString());
        assertEquals(100, a.progressView.getProgress());
        assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
