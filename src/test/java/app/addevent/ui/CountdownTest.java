/*
 * Drives the launcher's countdown and calendar pages under Robolectric the way a user would: it
 * opens tabs by label, taps buttons and dialog entries by their text, reads rows back from the
 * laid-out list, and checks both the screen and the stored state. Each test starts from a cleared
 * database singleton and no stored sort type. Room's executors are replaced so that database work
 * runs inline while results posted to the main thread wait for the main looper to idle. The
 * helpers page, titles, row and mark turn the launcher's views into fragments, row titles, row
 * views and the calendar's day marking.
 */
package app.addevent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import aa.cc.lee.MainActivity;
import aa.daoshu.db.EventDatabase;
import aa.daoshu.main.AddEventActivity;
import aa.daoshu.main.WebViewActivity;
import aa.daoshu.other.DatePickDoubleViewDialog;
import aa.leke.zz.Launcher;
import aa.leke.zz.R;
import app.event.EventBean;
import app.util2.SettingsPrefs;
import calendar.CalendarFragment;

/** The countdown pages of the launcher, used as a person does, from a first start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CountdownTest {
    @Before
    public void freshStart() {
        // Dropping the static instance makes the next access open the database anew, so events
        // added or deleted by one test don't carry into the next.
        EventDatabase.instance = null;
        // commit writes synchronously, so the page created next reads the default sort order, not
        // the one sortsDescending leaves behind.
        SettingsPrefs.getPrefs().edit().remove("sp_event_sortType").commit();
        // Room's work runs at once; what it hands to the main thread waits for the main looper.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { r.run(); }
            // Posting through a main-looper Handler keeps Room's callbacks queued until the test
            // idles the looper, so the tests control when observers see new data.
            @Override public void postToMainThread(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
            @Override public boolean isMainThread() { return Looper.getMainLooper().isCurrentThread(); }
        });
    }

    @After
    public void defaultExecutors() {
        // A null delegate restores the library's default executors, so the inline disk work
        // doesn't reach other test classes.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /** The page behind the launcher tab reading label. */
    private static <T extends Fragment> T page(MainActivity launcher, String label, Class<T> type) {
        // The tap switches tabs first; the first fragment of the requested type among all that the
        // manager holds is returned, and the label goes into the AssertionError when none matches.
        Launcher.tap(launcher.tabs, label);
        for (Fragment f : launcher.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(label);
    }

    /** The titles of the list rows laid out on the page. */
    private static List<String> titles(EventListFragment list) {
        RecyclerView rows = list.getView().findViewById(R.id.rv_events);
        List<String> shown = new ArrayList<>();
        // Only rows attached as children are read, so items scrolled off screen are missing;
        // children without a tv_content view are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_content);
            if (title != null) shown.add(title.getText().toString());
        }
        return shown;
    }

    private static View row(EventListFragment list, String name) {
        RecyclerView rows = list.getView().findViewById(R.id.rv_events);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_content);
            // Titles begin with the name inside 「」, so a prefix match on the bracketed name finds
            // the row; for example row(list, "考试") matches a title starting 「考试」. The first match
            // wins, and no match throws an AssertionError naming the event.
            if (title != null && title.getText().toString().startsWith("「" + name + "」")) return rows.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    /** The scheme the month grid draws on the selected day, or null when it is unmarked. */
    private static String mark(CalendarFragment calendar) throws Exception {
        // schemeOf is a non-public method of CalendarView, reached by reflection and invoked with
        // the selected day; a null result means that day has no scheme.
        Method schemeOf = CalendarView.class.getDeclaredMethod("schemeOf", com.haibin.calendarview.Calendar.class);
        schemeOf.setAccessible(true);
        return (String) schemeOf.invoke(calendar.calendarView, calendar.calendarView.getSelectedCalendar());
    }

    // the first start lists the four sample events, each a line of the page
    @Test
    public void listShowsSampleEvents() throws Exception {
        EventListFragment list = page(Launcher.start(), "倒数日", EventListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.rv_events);
        // A row taking less than half the list's height shows that rows are laid out as separate
        // lines rather than stretched to fill the page.
        assertTrue(rows.getChildAt(0).getHeight() * 2 < rows.getHeight());
        // Adapter data counts all four samples, including rows not laid out.
        assertEquals(4, list.adapter.getData().size());
        // Scrolling toward the end and then idling lays out the later rows, so row can find the
        // past event.
        rows.scrollToPosition(4);
        Launcher.idle();
        View past = row(list, "大学毕业");
        // A day already passed reads with 已经 in its title, and its count line carries the
        // Gregorian date label with the event's date.
        assertTrue(((TextView) past.findViewById(R.id.tv_content)).getText().toString().contains("已经"));
        assertEquals("公历日期：2018-07-01", ((TextView) past.findViewById(R.id.tv_count)).getText().toString());
    }

    // descending puts the latest day first, and the choice is kept
    @Test
    public void sortsDescending() throws Exception {
        EventListFragment list = page(Launcher.start(), "倒数日", EventListFragment.class);
        Launcher.tap(list.getView(), "排序");
        // The sort choice sits in the dialog just shown, so the tap searches that dialog's decor
        // view.
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "降序");
        assertTrue(titles(list).get(0).startsWith("「我的生日 」"));
        // Descending is stored as sort type 1.
        assertEquals(1, SettingsPrefs.getPrefs().getInt("sp_event_sortType", 0));
    }

    // a new event with a lunar date and a yearly repeat shows in the list
    @Test
    public void addsLunarEvent() throws Exception {
        MainActivity launcher = Launcher.start();
        EventListFragment list = page(launcher, "倒数日", EventListFragment.class);
        Launcher.tap(list.getView(), "添加");
        AddEventActivity editor = Launcher.next(launcher);
        editor.titleEdit.setText("考试");
        // The date field's own text is the label to tap, which opens the double-view date dialog
        // read below.
        Launcher.tap(editor.dateText, editor.dateText.getText());
        DatePickDoubleViewDialog dates = (DatePickDoubleViewDialog) ShadowDialog.getLatestDialog();
        dates.lunarRadio.performClick();
        dates.findViewById(R.id.date_pick_confirm).performClick();
        ((Spinner) editor.findViewById(R.id.sp_repeat)).setSelection(4);
        // The repeat spinner is set to item 4, which the assertion below expects stored as
        // repeatUnits 4; Spinner selection callbacks arrive through the main looper, so idling
        // lets the editor take the choice before saving.
        Launcher.idle();
        Launcher.tap(editor.getWindow().getDecorView(), "保存");
        // Saving finishes the editor; the idle that follows delivers the database change to the
        // list's observers.
        assertTrue(editor.isFinishing());
        Launcher.idle();

        // Picking the lunar radio makes the row's count line start with the lunar-date label
        // instead of the Gregorian one.
        assertTrue(((TextView) row(list, "考试").findViewById(R.id.tv_count)).getText().toString().startsWith("农历日期："));
        for (EventBean event : list.viewModel.items) {
            if (event.content.equals("考试")) assertEquals(4, event.repeatUnits);
        }
    }

    // an event opened from the list and deleted leaves the list
    @Test
    public void deletesEvent() throws Exception {
        MainActivity launcher = Launcher.start();
        EventListFragment list = page(launcher, "倒数日", EventListFragment.class);
        row(list, "还花呗").performClick();
        AddEventActivity editor = Launcher.next(launcher);
        assertEquals("还花呗", editor.titleEdit.getText().toString());
        Launcher.tap(editor.getWindow().getDecorView(), "删除");
        Launcher.tap(editor.getWindow().getDecorView(), "确定");
        // Waits up to 500 rounds of 10 ms, idling the main looper each time, until the editor
        // finishes; the real sleeps give work that the looper doesn't drive time to complete.
        for (int i = 0; i < 500 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            Launcher.idle();
        }
        // One more idle lets the list receive the changed data after the editor has finished.
        Launcher.idle();
        // Four samples minus the deleted one leaves three.
        assertEquals(3, list.adapter.getData().size());
        for (String title : titles(list)) assertFalse(title.contains("还花呗"));
    }

    // below the month, the month's events show; tapping one opens it
    @Test
    public void calendarRowOpensEvent() throws Exception {
        // The event is saved through the view model before the launcher starts and is dated now,
        // so it falls on the day the calendar selects when it opens; false as the fourth argument
        // gives it a Gregorian date.
        AddEventViewModel add = new AddEventViewModel(RuntimeEnvironment.getApplication());
        add.event = new EventBean(0, "考试", System.currentTimeMillis(), false, "", 1, 0, 0);
        add.saveEvent();
        MainActivity launcher = Launcher.start();
        CalendarFragment calendar = page(launcher, "日历", CalendarFragment.class);
        assertEquals("考试", mark(calendar));
        // Rows below the month read the event name followed by 还有, so this text picks that event's
        // row.
        Launcher.tap(calendar.recyclerView, "考试还有");
        AddEventActivity editor = Launcher.next(launcher);
        assertEquals("考试", editor.titleEdit.getText().toString());

        // deleted there, the event no longer marks its day
        Launcher.tap(editor.getWindow().getDecorView(), "删除");
        Launcher.tap(editor.getWindow().getDecorView(), "确定");
        for (int i = 0; i < 500 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            Launcher.idle();
        }
        Launcher.idle();
        // After the delete, the selected day carries no scheme, so mark returns null.
        assertNull(mark(calendar));
    }

    // the editor's tutorial button opens the bundled tutorial page
    @Test
    public void editorOpensTutorial() throws Exception {
        MainActivity launcher = Launcher.start();
        Launcher.tap(page(launcher, "倒数日", EventListFragment.class).getView(), "添加");
        AddEventActivity editor = Launcher.next(launcher);
        Launcher.tap(editor.getWindow().getDecorView(), "教程");
        WebViewActivity tutorial = Launcher.next(editor);
        // The tutorial page loads from the app's bundled assets.
        assertEquals("file:///android_asset/jie.htm", shadowOf(tutorial.webView).getLastLoadedUrl());
        // The asset is read back as UTF-8 and must mention the lunar date, repeat and delete
        // features the editor offers.
        try (InputStream in = tutorial.getAssets().open("jie.htm")) {
            String page = new String(in.readAllBytes(), "UTF-8");
            assertTrue(page.contains("农历") && page.contains("重复") && page.contains("删除"));
        }
    }
}
