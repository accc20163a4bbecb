/*
 * Robolectric tests for SearchActivity, the searchable list of every tool, and for screens reached
 * only through it. The open helper finds a name in the adapter's filteredItems, runs an
 * ItemClickListener for that position and returns the intent SearchActivity started. Typing into
 * edittext1 changes filteredItems only after the main looper is idled, so the tests idle it before
 * reading the list.
 */
package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import aa.cc.lee.yellow.YellowActivity;
import aa.leke.zz.R;
import app.listeners.ItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Search from the launcher's menu, and the tools only the search list names. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void searchOpensACalculatorToolAndAJoinedTool() {
        // The activity is built without an intent, because the search list needs none.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchActivity.SearchAdapter adapter = (SearchActivity.SearchAdapter) activity.rv.getAdapter();
        // A tool of one kind and a tool of another are both opened through the same item click
        // path.
        assertEquals(ConversionActivity.class.getName(), open(activity, adapter, "进制转换").getComponent().getClassName());
        assertEquals(RubbishActivity.class.getName(), open(activity, adapter, "垃圾分类查询").getComponent().getClassName());
    }

    @Test
    public void launcherMenuOpensSearchWhichNarrowsTheListAsTyped() throws Exception {
        // The policy file is created before MainActivity starts, as in the other launcher tests.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "policy").createNewFile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.main_search);
        // Robolectric does not launch started activities, so the intent from the menu click is
        // used to build SearchActivity here.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SearchActivity.SearchAdapter adapter = (SearchActivity.SearchAdapter) activity.rv.getAdapter();
        // Filtering runs only once the main looper is idled on the next line.
        activity.edittext1.setText("qq");
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            shown.append(adapter.filteredItems.get(i).get("name")).append(',');
        }
        // Lowercase "qq" matches names written with "QQ", so matching ignores case, and the order
        // of the list is kept.
        assertEquals("QQ变音,QQ临时会话,搜索隐藏QQ,QQ单项好友管理,", shown.toString());
        activity.edittext1.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the field brings the whole list back, which has more than 100 entries.
        assertTrue(adapter.getItemCount() > 100);
    }

    @Test
    public void searchReachesThePageSourceViewerAndTheLiveDirectory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchActivity.SearchAdapter adapter = (SearchActivity.SearchAdapter) activity.rv.getAdapter();
        assertEquals(WebCodeActivity.class.getName(), open(activity, adapter, "网页获源").getComponent().getClassName());
        Intent directory = open(activity, adapter, "影视直播大全");
        assertEquals(YellowActivity.class.getName(), directory.getComponent().getClassName());
        // The directory screen is opened with its data address in the "url" extra.
        assertEquals("https://livedirectory.example/yellow/directory.json", directory.getStringExtra("url"));
    }

    @Test
    public void jsonFormatterFoundBySearchIndentsAndCopies() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.edittext1.setText("json");
        shadowOf(Looper.getMainLooper()).idle();
        SearchActivity.SearchAdapter adapter = (SearchActivity.SearchAdapter) search.rv.getAdapter();
        // "json" must narrow the list to exactly one entry.
        assertEquals(1, adapter.getItemCount());
        Intent intent = open(search, adapter, "Json格式化");
        JsonActivity a = Robolectric.buildActivity(JsonActivity.class, intent).setup().get();
        a.button1.performClick();
        // An empty field is refused with an error before any formatting happens.
        assertEquals("请输入Json内容", a.textInputLayout.getError().toString());
        // The comma inside a string value checks that the formatter does not break lines inside
        // strings.
        a.textInputEditText.setText("{\"a\": [1,\"x, y\"],\"b\":{}}");
        a.button1.performClick();
        // The expected text is built with the platform line separator, which the output is assumed
        // to use.
        String nl = System.lineSeparator();
        String expected = "{" + nl + "    \"a\": [" + nl + "        1," + nl + "        \"x, y\"" + nl + "    ]," + nl
                + "    \"b\": {" + nl + "        " + nl + "    }" + nl + "}";
        // Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper each
        // time so that a result posted back to it can reach textView.
        for (int i = 0; i < 500 && a.textView.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, a.textView.getText().toString());
        // button2 copies the formatted text exactly as it is shown.
        a.button2.performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static Intent open(SearchActivity activity, SearchActivity.SearchAdapter adapter, String name) {
        for (int i = 0; i < adapter.filteredItems.size(); i++) {
            if (name.equals(adapter.filteredItems.get(i).get("name"))) {
                // Calls the listener directly with the list view, rather than tapping a laid-out
                // row.
                new ItemClickListener(adapter, i).onClick(activity.rv);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // Fails with the missing name if the current filter hides it.
        throw new AssertionError(name + " is not in the search list");
    }
}
