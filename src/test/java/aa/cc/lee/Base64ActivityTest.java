/*
 * Drives the encode and decode buttons on a Robolectric-built activity, then reads the result
 * card, the input layout's error and the clipboard. JUnit creates a new test instance per method,
 * so the field initializer gives each test a fresh activity. findBanner walks the decor view tree
 * to find the Alert banner that the copy action adds.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tapadoo.alerter.Alert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64ActivityTest {
    private final Base64Activity activity = Robolectric.buildActivity(Base64Activity.class).setup().get();

    @Test
    public void encodesDecodesAndCopies() {
        activity.textInputEditText.setText("你好 abc");
        activity.button2.performClick();
        assertEquals(View.VISIBLE, activity.card.getVisibility());
        // The encoded output ends in a newline, so the expected text includes that trailing line
        // break.
        assertEquals("5L2g5aW9IGFiYw==\n", activity.textView.getText().toString());

        activity.textInputEditText.setText("5L2g5aW9IGFiYw==");
        activity.button1.performClick();
        assertEquals("你好 abc", activity.textView.getText().toString());

        activity.copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好 abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Alert banner = findBanner(activity.getWindow().getDecorView());
        assertNotNull(banner);
        assertEquals("复制成功", banner.title.getText().toString());
    }

    @Test
    public void emptyInputShowsErrorAndKeepsResultHidden() {
        activity.button2.performClick();
        assertEquals("请输入文本内容", activity.textInputLayout.getError().toString());
        assertEquals(View.GONE, activity.card.getVisibility());
        activity.textInputEditText.setText("x");
        // Typing any text clears the error without pressing a button.
        assertNull(activity.textInputLayout.getError());
    }

    @Test
    public void malformedInputKeepsPreviousResult() {
        activity.textInputEditText.setText("abc");
        activity.button2.performClick();
        // "Y" is not valid Base64, so decoding fails and the earlier result "YWJj\n" (the encoding
        // of abc) has to stay on screen.
        activity.textInputEditText.setText("Y");
        activity.button1.performClick();
        assertEquals("YWJj\n", activity.textView.getText().toString());
        // Idling lets posted work finish, so the card is checked after any delayed change to its
        // visibility.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.card.isShown());
    }

    /**
     * Depth-first, pre-order search that returns the first Alert found, or null when the tree has
     * none.
     */
    private static Alert findBanner(View v) {
        if (v instanceof Alert) return (Alert) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Alert a = findBanner(g.getChildAt(i));
                if (a != null) return a;
            }
        }
        return null;
    }
}
