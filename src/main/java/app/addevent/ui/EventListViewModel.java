/*
 * Holds the event list state shared by the fragment and its callbacks: the mutable items list the
 * adapter shows, the sortType LiveData and the DAO. The constructor creates the Room database on
 * first use. getEvents turns a select over the eventbean table into LiveData that
 * EventListCallbacks kind 1 consumes.
 */
package app.addevent.ui;

import aa.daoshu.db.EventDatabase;
import aa.daoshu.db.SeedCallback;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

import app.event.EventBean;
import app.event.EventDao;
import app.event.EventDaoImpl;
import app.event.EventListCallable;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class EventListViewModel extends AndroidViewModel {
    @NotNull
    public final ArrayList<EventBean> items = new ArrayList<>();
    @NotNull
    public final MutableLiveData<Integer> sortType = new MutableLiveData<>();
    public final EventDao dao;

    public EventListViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");

        // Double-checked locking: the outer test skips the lock once the database exists, and the
        // inner test stops two threads that both saw null from building it twice.
        if (EventDatabase.instance == null) {
            Class<EventDatabase> c = EventDatabase.class;
            synchronized (c) {
                if (EventDatabase.instance == null) {
                    RoomDatabase.Builder b = Room.databaseBuilder(application.getApplicationContext(), EventDatabase.class, "eventdays_2.db");
                    // Lets queries run on the main thread without Room throwing.
                    b.allowMainThreadQueries();
                    SeedCallback cb = new SeedCallback();
                    b.addCallback(cb);
                    EventDatabase.instance = (EventDatabase) b.build();
                }
            }
        }
        EventDatabase database = EventDatabase.instance;
        Intrinsics.checkNotNull(database);
        this.dao = database.getEventDao();
    }

    // Live query over all events; it is re-run whenever the eventbean table changes.
    @NotNull
    public final LiveData<List<EventBean>> getEvents() {
        // The cast gives access to the generated implementation's database field, which is needed
        // for its invalidation tracker.
        EventDaoImpl daoImpl = (EventDaoImpl) this.dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `EventBean`.`id` AS `id`, `EventBean`.`content` AS `content`, `EventBean`.`targetDay` AS `targetDay`, `EventBean`.`isLunarDate` AS `isLunarDate`, `EventBean`.`path` AS `path`, `EventBean`.`repeatNum` AS `repeatNum`, `EventBean`.`repeatUnits` AS `repeatUnits` from eventbean",
                0);
        InvalidationTracker tracker = daoImpl.database.getInvalidationTracker();
        String[] tableNames = {"eventbean"};
        EventListCallable callable = new EventListCallable(daoImpl, query);
        // false marks the query as not run inside a transaction; each call creates a new LiveData.
        return tracker.createLiveData(tableNames, false, callable);
    }
}
