/*
 * Opens the dialog tools from MainActivity's home chips and checks what each does, running without
 * root and with Robolectric's shadows of the system services. tap finds a chip by its visible text
 * anywhere in the window, clicks it, runs the main looper until posted work is done and takes the
 * newest dialog; confirm then fills the shared edit layout and presses its confirm button.
 * Root-only actions are checked by the no-root notice appearing in the window. The other tools are
 * checked through the clipboard, the shadow vibrator, the intents the activity started, or the WAV
 * file the sound tool writes.
 */
package aa.cc.lee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import aa.leke.zz.R;
import app.toolmenu.SoundPlayer;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The tools that open as dialogs from the home chips: 31-35, 39, 42, 102-104, 107. */
@RunWith(RobolectricTestRunner.class)
public class ToolMenuDialogsTest {
    /**
     * Rebuilt for each test by launch; tap and the no-root check both search this activity's
     * window.
     */
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The policy file is created empty in files storage before MainActivity is built, so it
        // already exists when the activity starts.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "policy").createNewFile();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the home chip of that name and returns the dialog it shows. */
    private AlertDialog tap(String name) {
        View chip = find(activity.getWindow().getDecorView(), name);
        assertNotNull(name, chip);
        chip.performClick();
        // Running the main looper lets a dialog show, or an activity start, that the click posted,
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Throws ClassCastException if the newest dialog is not an AlertDialog; for a chip that
        // opens no dialog this may return one shown earlier, which the caller then ignores.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message(Dialog d) {
        // Reads the AlertDialog's standard message view.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private void assertNoRootBanner() {
        // Tests run without root, so root actions are expected to leave this notice text somewhere
        // in the window.
        assertNotNull(find(activity.getWindow().getDecorView(), "无Root权限"));
    }

    /** Types into the edit dialog's field and presses its confirm button. */
    private void confirm(AlertDialog d, String text) {
        ((TextView) d.findViewById(R.id.textInputEditText)).setText(text);
        // button2 of the edit layout is its confirm button; idling afterwards lets the dismissal
        // and any work it posted finish.
        d.findViewById(R.id.button2).performClick();
        idle();
    }

    @Test
    public void rebootAndBarChoicesNeedRoot() {
        AlertDialog reboot = tap("高级重启");
        // The reboot dialog offers seven choices, and the fifth is checked before confirming.
        assertEquals(7, reboot.getListView().getCount());
        reboot.getListView().setItemChecked(4, true);
        reboot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(reboot.isShowing());
        assertNoRootBanner();
        AlertDialog bars = tap("隐藏状态栏导航栏");
        // The fourth bar choice restores all bars; confirming without checking a choice still
        // closes the dialog.
        assertEquals("全部恢复", bars.getListView().getItemAtPosition(3));
        bars.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(bars.isShowing());
    }

    @Test
    public void customDpiAsksForAValueThenNeedsRoot() {
        AlertDialog dpi = tap("DPI修改");
        assertEquals("440", dpi.getListView().getItemAtPosition(dpi.getListView().getCheckedItemPosition()));
        // The neutral button opens a second dialog for a custom value, which becomes the latest
        // dialog.
        dpi.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty field sets an error and leaves the dialog open.
        custom.findViewById(R.id.button2).performClick();
        assertEquals("请输入DPI值", ((TextInputLayout) custom.findViewById(R.id.textInputLayout)).getError().toString());
        confirm(custom, "400");
        assertFalse(custom.isShowing());
        assertNoRootBanner();
    }

    @Test
    public void fakeBatteryExplainsItselfAndNeedsRoot() {
        AlertDialog battery = tap("电量伪装");
        assertTrue(message(battery).startsWith("输入0到100的电量值"));
        battery.findViewById(R.id.button2).performClick();
        assertEquals("请输入电量值", ((TextInputLayout) battery.findViewById(R.id.textInputLayout)).getError().toString());
        // 5 lies within 0 to 100, so the dialog closes and the root check leaves the notice.
        confirm(battery, "5");
        assertFalse(battery.isShowing());
        assertNoRootBanner();
    }

    @Test
    public void deviceInfoListsBuildFieldsAndCopiesThem() {
        AlertDialog info = tap("查看设备信息");
        String text = message(info);
        // Each field is a label, a full-width colon and a space followed by its value, with a
        // blank line between fields; the board comes first and the user field last, with no
        // trailing break.
        assertTrue(text.startsWith("主板： " + Build.BOARD + "\n\n"));
        assertTrue(text.endsWith("USER: " + Build.USER));
        // The positive button copies the whole message text.
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void systemUiTunerOpensTheDemoModeScreen() {
        tap("系统界面调节工具");
        // Robolectric only records the started intent, so the check stops at the system UI package
        // and its demo mode component.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.systemui", started.getComponent().getPackageName());
        assertEquals("com.android.systemui.DemoMode", started.getComponent().getClassName());
    }

    @Test
    public void vibratorStartsRepeatingAndStopsOnButtonOrClose() {
        AlertDialog d = tap("振动器");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        d.findViewById(R.id.button2).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        // Android reads the pattern as 100 ms of waiting, 100 ms on, 100 ms off and 1000 ms on,
        // and repeat index 0 loops the whole pattern until it is cancelled.
        assertArrayEquals(new long[] {100, 100, 100, 1000}, shadowOf(vibrator).getPattern());
        assertEquals(0, shadowOf(vibrator).getRepeat());
        // button1 cancels the vibration; button2 then starts the same pattern again.
        d.findViewById(R.id.button1).performClick();
        assertTrue(shadowOf(vibrator).isCancelled());
        d.findViewById(R.id.button2).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        // Dismissing the dialog stops vibration even though no button was pressed.
        d.dismiss();
        idle();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void qqToolsOpenQqWithTheNumber() {
        AlertDialog chat = tap("QQ临时会话");
        chat.findViewById(R.id.button2).performClick();
        assertEquals("请输入QQ帐号", ((TextInputLayout) chat.findViewById(R.id.textInputLayout)).getError().toString());
        // The number is placed after uin= in the chat URI that the activity opens.
        confirm(chat, "10001");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(activity).getNextStartedActivity().getDataString());
        // The hidden account search uses the same edit dialog and opens a profile card URI
        // carrying the number.
        confirm(tap("搜索隐藏QQ"), "10002");
        assertEquals("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=10002&card_type=person&source=qrcode",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // This chip starts a view intent straight away, without asking for a number.
        tap("QQ单项好友管理");
        Intent oneWay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, oneWay.getAction());
        assertTrue(oneWay.getDataString().startsWith("mqqapi://forward/url?url_prefix="));
    }

    @Test
    public void alipaySoundPlaysTheAmountsClipsInOrder() throws Exception {
        File sound = new File(activity.getCacheDir(), "sound.wav");
        // Registers a 1000 ms duration with no preparation delay for the cache file path, so the
        // shadow MediaPlayer can prepare and play the file the tool writes there.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AlertDialog d = tap("支付宝到账音效");
        assertEquals("输入金额，播放支付宝到账提示音。", message(d));
        // 30.5 is spoken as clips for the lead-in, 3, 0, the decimal point, 5 and the unit, in
        // that order.
        confirm(d, "30.5");
        assertFalse(d.isShowing());
        // The WAV is the first clip's header with the joined sizes, then each clip's samples.
        ByteArrayOutputStream samples = new ByteArrayOutputStream();
        byte[] header = null;
        for (String clip : new String[] {"daozhang", "3", "0", "dian", "5", "yuan"}) {
            byte[] b = asset("alipay/" + clip + ".wav");
            // Only the first clip's 44-byte header is kept, and every clip, the first included,
            // contributes what follows its header.
            if (header == null) header = java.util.Arrays.copyOf(b, 44);
            samples.write(b, 44, b.length - 44);
        }
        byte[] saved = Files.readAllBytes(sound.toPath());
        assertEquals(44 + samples.size(), saved.length);
        assertArrayEquals(samples.toByteArray(), java.util.Arrays.copyOfRange(saved, 44, saved.length));
        // Bytes 8 to 40 hold the format fields and match the first clip's header, so the joined
        // clips share a single format.
        assertArrayEquals(java.util.Arrays.copyOfRange(header, 8, 40), java.util.Arrays.copyOfRange(saved, 8, 40));
        // The little-endian RIFF size at byte 4 is the file length less its first 8 bytes; for
        // example, a file of 44 + n bytes stores 36 + n.
        assertEquals(saved.length - 8, java.nio.ByteBuffer.wrap(saved, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt());
        // The data chunk size at byte 40 is the length of the joined samples.
        assertEquals(samples.size(), java.nio.ByteBuffer.wrap(saved, 40, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt());
        // Idling lets the player prepare and start playing.
        idle();
        assertTrue(SoundPlayer.player.isPlaying());
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = activity.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end; the buffer is never empty, so a zero count
            // cannot end the loop early.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static View find(View v, String text) {
        // contentEquals compares characters, so a styled chip label still matches its plain text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first in child order; the first match wins, so a duplicate label further on in
            // the tree is never returned.
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no TextView in this subtree shows the text.
        return null;
    }
}
