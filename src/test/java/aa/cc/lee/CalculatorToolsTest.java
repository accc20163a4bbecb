/*
 * Each test opens a calculator through DeviceToolsTest.open, edits its fields or taps its buttons,
 * and asserts the text the activity derives. The asserts come straight after setText, so the
 * derived fields must update without idling the looper. pick() idles after confirming the date
 * dialog.
 */
package aa.cc.lee;

import static aa.cc.lee.DeviceToolsTest.layOut;
import static aa.cc.lee.DeviceToolsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import aa.leke.zz.R;
import app.toolmenu.ToolMenu;

import static org.robolectric.Shadows.shadowOf;

/** The calculators, opened by their menu entries. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorToolsTest {

    @Test
    public void relativeTitleFollowsTheChainWithUndoAndCopy() throws Exception {
        RelativeActivity a = open(ToolMenu::openCalculatorTool, "亲戚称呼计算");
        a.findViewById(R.id.btn_f).performClick();
        a.findViewById(R.id.btn_ob).performClick();
        assertEquals("我的爸爸的哥哥", a.textView.getText().toString());
        assertEquals("伯父", a.resultView.getText().toString());
        a.wifeButton.performClick();
        assertEquals("伯母", a.resultView.getText().toString());
        // Undo removes the last step, the wife tap, so the chain goes back to 伯父.
        a.undoButton.performClick();
        assertEquals("我的爸爸的哥哥", a.textView.getText().toString());
        a.extraButton.performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("伯父", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void baseConversionFillsTheOtherFields() throws Exception {
        ConversionActivity a = open(ToolMenu::openCalculatorTool, "进制转换");
        a.textInputEditText3.setText("255");
        assertEquals("11111111", a.textInputEditText1.getText().toString());
        assertEquals("377", a.textInputEditText2.getText().toString());
        assertEquals("FF", a.textInputEditText4.getText().toString());
        a.textInputEditText4.setText("1a");
        // Hex input is accepted in lower case: 1a becomes decimal 26.
        assertEquals("26", a.textInputEditText3.getText().toString());
        a.textInputEditText1.setText("102");
        // 102 contains a 2, which is not a binary digit. The field shows an error and the other
        // fields keep 26.
        assertEquals("请输入正确的数字", a.textInputLayout1.getError().toString());
        assertEquals("26", a.textInputEditText3.getText().toString());
    }

    @Test
    public void dateCalculatorCountsDaysAndAddsThem() throws Exception {
        DateCalculatorActivity a = open(ToolMenu::openCalculatorTool, "日期计算器");
        pick(a.textView1, 2024, 0, 1);
        pick(a.textView2, 2024, 2, 1);
        // 2024-01-01 to 2024-03-01 spans 31 + 29 = 60 days because 2024 is a leap year. Picker
        // months start at 0, so 2 is March.
        assertEquals("相隔 60 天", a.textView3.getText().toString());
        pick(a.textView4, 2024, 1, 28);
        a.textInputEditText.setText("2");
        // Adding 2 days to 28 February 2024 passes 29 February and reaches 1 March. -59 days goes
        // back to 31 December 2023.
        assertEquals("2024-03-01 星期五", a.textView5.getText().toString());
        a.textInputEditText.setText("-59");
        assertEquals("2023-12-31 星期日", a.textView5.getText().toString());
    }

    /** Taps the date field and sets the date in the picker it opens. */
    private static void pick(TextView field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        // Tapping the positive button fires the dialog's date listener, and idling runs whatever
        // that listener posts.
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void randomNumbersStayWithinBoundsAndCopyOnLongPress() throws Exception {
        RandomActivity a = open(ToolMenu::openCalculatorTool, "随机数生成");
        a.textInputEditText1.setText("7");
        a.textInputEditText2.setText("5");
        a.seekbar1.setProgress(30);
        a.button1.performClick();
        // The RecyclerView is laid out first so that view holders exist for
        // findViewHolderForAdapterPosition below.
        layOut(a.rv);
        assertEquals(30, a.rv.getAdapter().getItemCount());
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            seen.add(String.valueOf(a.list.get(i).get("key")));
        }
        // The bounds are given in reverse order, 7 then 5, and every value must still fall in
        // 5..7. With 30 draws, at least two distinct values are expected.
        assertTrue(Set.of("5", "6", "7").containsAll(seen));
        assertTrue(seen.size() > 1);
        TextView first = a.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview1);
        a.rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        a.button2.performClick();
        assertEquals(0, a.rv.getAdapter().getItemCount());
    }
}
