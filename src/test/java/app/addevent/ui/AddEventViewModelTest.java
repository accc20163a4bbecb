package app.addevent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import aa.daoshu.db.EventDatabase;
import app.event.EventBean;

@RunWith(RobolectricTestRunner.class)
public class AddEventViewModelTest {
    private final Application app = org.robolectric.RuntimeEnvironment.getApplication();

    @Before
    public void inlineExecutors() {
        EventDatabase.instance = null;
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { r.run(); }
            @Override public void postToMainThread(Runnable r) { r.run(); }
            @Override public boolean isMainThread() { return true; }
        });
    }

    /** What the event list screen's live query shows now. */
    static List<EventBean> listed(EventListViewModel list) {
        final List<EventBean> shown = new ArrayList<>();
        LiveData<List<EventBean>> events = list.getEvents();
        Observer<List<EventBean>> observer = new Observer<List<EventBean>>() {
            @Override public void onChanged(List<EventBean> value) { shown.clear(); shown.addAll(value); }
        };
        events.observeForever(observer);
        events.removeObserver(observer);
        return shown;
    }

    // C7: the first open of the database brings the four sample events
    @Test
    public void firstOpenSeedsSamples() {
        List<EventBean> events = listed(new EventListViewModel(app));
        assertEquals(4, events.size());
        assertEquals("星期六", events.get(0).content);
        assertEquals("大学毕业", events.get(3).content);
        assertEquals(4, events.get(2).repeatUnits);
    }

    // C3, C4: the editor's model inserts a new event, updates it, and deletes it
    @Test
    public void savesEditsAndDeletesEvent() {
        EventListViewModel list = new EventListViewModel(app);
        AddEventViewModel add = new AddEventViewModel(app);
        add.event = new EventBean(0, "考试", 1893456000000L, true, "", 1, 4, 0);
        add.saveEvent();
        EventBean saved = listed(list).get(4);
        assertEquals("考试", saved.content);
        assertTrue(saved.lunarDate);
        assertEquals(1893456000000L, saved.targetDay);

        AddEventViewModel edit = new AddEventViewModel(app);
        edit.isNewEvent = false;
        saved.content = "期末考试";
        edit.event = saved;
        edit.saveEvent();
        assertEquals("期末考试", listed(list).get(4).content);
        assertEquals(5, listed(list).size());

        edit.deleteEvent();
        assertEquals(4, listed(list).size());
    }
}
