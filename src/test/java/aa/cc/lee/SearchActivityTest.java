package aa.cc.lee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.listeners.ItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void searchOpensACalculatorToolAndAJoinedTool() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchActivity.SearchAdapter adapter = (SearchActivity.SearchAdapter) activity.rv.getAdapter();
        assertEquals(ConversionActivity.class.getName(), open(activity, adapter, "进制转换").getComponent().getClassName());
        assertEquals(RubbishActivity.class.getName(), open(activity, adapter, "垃圾分类查询").getComponent().getClassName());
    }

    private static Intent open(SearchActivity activity, SearchActivity.SearchAdapter adapter, String name) {
        for (int i = 0; i < adapter.filteredItems.size(); i++) {
            if (name.equals(adapter.filteredItems.get(i).get("name"))) {
                new ItemClickListener(adapter, i).onClick(activity.rv);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError(name + " is not in the search list");
    }
}
