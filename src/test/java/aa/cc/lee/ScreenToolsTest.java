/*
 * Robolectric tests for screens that need no server: bundled HTML tools, the two LED text screens,
 * the favourites list and the empty-input checks of three network tools. Each test builds its
 * activity directly from an intent carrying the extras the screen reads, then checks views or
 * stored preferences. The favourites tests write the "collect" shared preferences, and a second
 * activity instance reads them back.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bundled HTML pages, LED text, favourites and the local error paths of the network tools. */
@RunWith(RobolectricTestRunner.class)
public class ScreenToolsTest {
    /**
     * The application context, used to build intents and to read shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void browserToolLoadsBundledPageOfItsName() {
        // As ToolMenu.openBrowserTool starts it.
        Intent intent = new Intent(context, BrowserToolsActivity.class).putExtra("name", "催眠怀表");
        // The "name" extra alone chooses which bundled asset page the WebView loads.
        BrowserToolsActivity a = Robolectric.buildActivity(BrowserToolsActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/huaibiao/index.html", shadowOf(a.root).getLastLoadedUrl());
        intent = new Intent(context, BrowserToolsActivity.class).putExtra("name", "3D魔方");
        a = Robolectric.buildActivity(BrowserToolsActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/3D/index.html", shadowOf(a.root).getLastLoadedUrl());
    }

    @Test
    public void led2ShowsTextInChosenColours() {
        // The content and colour extras are strings, and the colour strings are parsed into the
        // colours checked below.
        Intent intent = new Intent(context, Led2Activity.class).putExtra("nr", "欢迎光临")
                .putExtra("wzys", "#FF0000").putExtra("bjys", "#000000").putExtra("dx", 80);
        Led2Activity a = Robolectric.buildActivity(Led2Activity.class, intent).setup().get();
        assertEquals("欢迎光临", a.textView.getText().toString());
        assertEquals(Color.RED, a.textView.getCurrentTextColor());
        // The background colour is applied as a ColorDrawable, which is why the cast holds.
        assertEquals(Color.BLACK, ((ColorDrawable) a.textView.getBackground()).getColor());
    }

    @Test
    public void led1ScrollsTheGivenText() {
        Intent intent = new Intent(context, Led1Activity.class).putExtra("nr", "Hello")
                .putExtra("wzys", "#00FF00").putExtra("bjys", "#0000FF").putExtra("sd", 20);
        Led1Activity a = Robolectric.buildActivity(Led1Activity.class, intent).setup().get();
        // The marquee keeps the "nr" extra as its content and the "sd" extra as its speed.
        assertEquals("Hello", a.marqueeView.content);
        assertEquals(20, a.marqueeView.speed);
    }

    @Test
    public void collectSavesTickedNamesAndRestoresThem() {
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class, new Intent(context, CollectActivity.class)).setup().get();
        // A 20000-pixel-tall layout gives the first rows view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        a.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        a.rv.layout(0, 0, 1080, 20000);
        android.widget.CheckBox first = a.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(aa.leke.zz.R.id.checkbox);
        assertEquals("刻度尺", first.getText().toString());
        first.setChecked(true);
        // Saving with fab stores the checked names.
        a.fab.performClick();
        String stored = context.getSharedPreferences("collect", Context.MODE_PRIVATE).getString("collect", null);
        // The checked names are stored as a JSON array under the "collect" key of the "collect"
        // preferences.
        assertEquals("[\"刻度尺\"]", stored);

        // A new instance reads the stored list back, so only position 0 is restored as checked.
        CollectActivity again = Robolectric.buildActivity(CollectActivity.class, new Intent(context, CollectActivity.class)).setup().get();
        assertTrue(again.checkedStates.valueAt(0));
        assertFalse(again.checkedStates.valueAt(1));
    }

    @Test
    public void collectMenuSelectsOrClearsAll() {
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class, new Intent(context, CollectActivity.class)).setup().get();
        android.view.Menu menu = a.toolbar.getMenu();
        // Menu item 0 checks every entry, and item 1 clears them all.
        a.onOptionsItemSelected(menu.getItem(0));
        a.fab.performClick();
        String stored = context.getSharedPreferences("collect", Context.MODE_PRIVATE).getString("collect", null);
        // Only the first two names and the last one are checked, which keeps the test independent
        // of the middle of the list.
        assertTrue(stored.startsWith("[\"刻度尺\",\"指南针\","));
        assertTrue(stored.endsWith(",\"做决定/转盘\"]"));
        a.onOptionsItemSelected(menu.getItem(1));
        a.fab.performClick();
        // Clearing and saving stores an empty array, not a missing value.
        assertEquals("[]", context.getSharedPreferences("collect", Context.MODE_PRIVATE).getString("collect", null));
    }

    @Test
    public void networkToolsShowErrorOnEmptyInput() {
        // All three screens refuse an empty field with the same error text on their input layout.
        PhoneAttributionActivity p = Robolectric.buildActivity(PhoneAttributionActivity.class, new Intent(context, PhoneAttributionActivity.class)).setup().get();
        p.fab.performClick();
        assertEquals("请输入文本内容", p.textInputLayout.getError().toString());
        YsjxActivity y = Robolectric.buildActivity(YsjxActivity.class, new Intent(context, YsjxActivity.class)).setup().get();
        y.fab.performClick();
        assertEquals("请输入文本内容", y.textInputLayout.getError().toString());
        ShortUrlActivity s = Robolectric.buildActivity(ShortUrlActivity.class, new Intent(context, ShortUrlActivity.class)).setup().get();
        s.fab.performClick();
        assertEquals("请输入文本内容", s.textInputLayout.getError().toString());
    }
}
