/*
 * Drives each text tool activity as a user would: the test types into the input field, clicks a
 * button, then reads the result view, the card's visibility, the input layout's error or the
 * clipboard. Most tools are started directly through start. The radical splitter is reached
 * through the tool menu with DeviceToolsTest.open, and its result is polled with
 * DeviceToolsTest.waitFor because it appears later. Every test builds a fresh activity, so no
 * field text or clipboard content carries over from another test.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The text tools, driven through their buttons as the tool menu starts them. */
@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {
    /**
     * Builds the activity with an explicit intent for its own class and runs it through setup,
     * which creates, starts and resumes it, so its views and click listeners exist before a test
     * touches them.
     */
    private static <T extends android.app.Activity> T start(Class<T> c) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    @Test
    public void morseEncodesDecodesAndCopies() {
        MorseCodeActivity a = start(MorseCodeActivity.class);
        a.textInputEditText.setText("SOS help");
        // Encoding writes each letter's code separated by spaces and each word gap as " / ", and
        // the result card becomes visible along with the output.
        a.button1.performClick();
        assertEquals(View.VISIBLE, a.card.getVisibility());
        assertEquals("... --- ... / .... . .-.. .--.", a.textView.getText().toString());

        a.textInputEditText.setText("... --- ... / .... . .-.. .--.");
        // Decoding gives lower case letters, so the upper case input does not come back as typed.
        a.button2.performClick();
        assertEquals("sos help", a.textView.getText().toString());

        // Copy puts the result view's text, here the last decode, on the primary clip.
        a.copy.performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sos help", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void morseDecodeReadsVariantsAndKeepsUnknownCodes() {
        MorseCodeActivity a = start(MorseCodeActivity.class);
        a.textInputEditText.setText("··· ——— *** ......");
        // Middle dots and em dashes are read as dots and dashes, and *** also decodes to s; the
        // run of six dots matches no letter and is kept as written. The output has no spaces
        // because no " / " word gap was given.
        a.button2.performClick();
        assertEquals("sos......", a.textView.getText().toString());
    }

    @Test
    public void rc4EncryptsToHexAndDecryptsBackInGbk() {
        RC4Activity a = start(RC4Activity.class);
        a.textInputEditText.setText("Plaintext");
        a.textInputEditText1.setText("Key");
        // button2 encrypts: nine bytes of input under the key give eighteen lower case hex digits.
        a.button2.performClick();
        assertEquals("bbf316e8d940af0ad3", a.textView.getText().toString());

        a.textInputEditText.setText("你好");
        a.button2.performClick();
        String hex = a.textView.getText().toString();
        // Each of these two characters takes two bytes in GBK, so four bytes give eight hex
        // digits; in UTF-8 they would take six bytes and twelve digits.
        assertEquals(8, hex.length());
        a.textInputEditText.setText(hex);
        // button1 turns the hex back into bytes, decrypts them and decodes the result as GBK.
        a.button1.performClick();
        assertEquals("你好", a.textView.getText().toString());
    }

    @Test
    public void rc4ChecksTextBeforeKeyAndFlagsBadHex() {
        RC4Activity a = start(RC4Activity.class);
        // With both fields empty only the text field is flagged, because the key is checked only
        // after the text passes.
        a.button2.performClick();
        assertEquals("请输入文本内容", a.textInputLayout.getError().toString());
        assertNull(a.textInputLayout1.getError());

        a.textInputEditText.setText("abc");
        a.button1.performClick();
        assertEquals("请输入密钥", a.textInputLayout1.getError().toString());

        a.textInputEditText1.setText("k");
        // A successful encrypt fills the result first, so the empty result asserted below shows
        // that a failed parse clears it.
        a.button2.performClick();
        a.textInputEditText.setText("zz");
        // zz is not hex, so decryption stops with the parse error on the text field.
        a.button1.performClick();
        assertEquals("", a.textView.getText().toString());
        assertEquals("解析失败", a.textInputLayout.getError().toString());
    }

    @Test
    public void smallDigitWritesSuperAndSubscript() {
        SmallDigitActivity a = start(SmallDigitActivity.class);
        a.textInputEditText.setText("x2+(10)=a");
        // Digits, +, parentheses and = map to their superscript forms; x and a have no mapping
        // here and pass through.
        a.button1.performClick();
        assertEquals("x\u00b2\u207a\u207d\u00b9\u2070\u207e\u207ca", a.textView.getText().toString());
        // button2 reads the same input again and gives the subscript forms.
        a.button2.performClick();
        assertEquals("x\u2082\u208a\u208d\u2081\u2080\u208e\u208ca", a.textView.getText().toString());
    }

    @Test
    public void specialTextAddsMarkOfChosenStyle() {
        SpecialTextActivity a = start(SpecialTextActivity.class);
        a.textInputEditText.setText("ab\nc");
        // Each character, but not the line break, is followed by the chosen combining mark; the
        // default style adds U+0336, a long stroke overlay.
        a.button2.performClick();
        assertEquals("a\u0336b\u0336\nc\u0336", a.textView.getText().toString());

        // Passing false picks the dropdown entry without filtering its list; this style adds
        // U+0330, a tilde below.
        a.textInputEditText1.setText("波浪线", false);
        a.button2.performClick();
        assertEquals("a\u0330b\u0330\nc\u0330", a.textView.getText().toString());

        // button1 clears the input and hides the result card.
        a.button1.performClick();
        assertEquals("", a.textInputEditText.getText().toString());
        assertEquals(View.GONE, a.card.getVisibility());
    }

    @Test
    public void miniEnglishTurnsLettersIntoSmallCaps() {
        MiniEnglishActivity a = start(MiniEnglishActivity.class);
        a.textInputEditText.setText("Six 9");
        // Lower case letters that have a small capital here are replaced, as i becomes U+026A; the
        // capital S is lowered to s, while x, the space and the digit stay.
        a.button2.performClick();
        assertEquals("s\u026ax 9", a.textView.getText().toString());
        a.button1.performClick();
        assertEquals(View.GONE, a.card.getVisibility());
    }

    @Test
    public void utf8UrlEncodesAndDecodes() {
        Utf8Activity a = start(Utf8Activity.class);
        a.textInputEditText.setText("a 中&");
        // Form-style URL encoding: the space becomes +, the CJK character becomes its three UTF-8
        // bytes in percent form and & is escaped as %26.
        a.button1.performClick();
        assertEquals("a+%E4%B8%AD%26", a.textView.getText().toString());
        a.textInputEditText.setText("a+%E4%B8%AD%26");
        a.button2.performClick();
        assertEquals("a 中&", a.textView.getText().toString());
    }

    @Test
    public void splitWordSplitsEachCharacterFromTheBundledDatabase() throws Exception {
        SplitWordActivity a = DeviceToolsTest.open(app.toolmenu.ToolMenu::openTextTool, "拆偏旁");
        a.textInputEditText.setText("好明X");
        a.fab.performClick();
        // The split finishes later, so the test polls until the result view has text; each
        // character's parts are joined by a space, while the parts of neighbouring characters
        // follow with no separator.
        DeviceToolsTest.waitFor(() -> a.textView.getText().length() > 0);
        // A character the database lacks stays as it is.
        assertEquals("女 子日 月X", a.textView.getText().toString());
        a.copy.performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("女 子日 月X", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyInputShowsErrorInEachTool() {
        // Each tool flags empty input on its text layout, whether its encode or its decode button
        // is pressed.
        MorseCodeActivity m = start(MorseCodeActivity.class);
        m.button1.performClick();
        assertEquals("请输入文本内容", m.textInputLayout.getError().toString());
        SmallDigitActivity s = start(SmallDigitActivity.class);
        s.button2.performClick();
        assertEquals("请输入文本内容", s.textInputLayout.getError().toString());
        Utf8Activity u = start(Utf8Activity.class);
        u.button2.performClick();
        assertEquals("请输入文本内容", u.textInputLayout.getError().toString());
    }
}
