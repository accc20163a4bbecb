package app.addevent.ui;

import aa.daoshu.db.EventDatabase;
import aa.daoshu.db.SeedCallback;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.event.EventBean;
import app.event.EventDao;
import app.event.EventDaoImpl;

import java.util.ArrayList;

/**
 * ViewModel for Event Detail/Add screen
 * Handles saving and deleting event data in the database
 */
public final class AddEventViewModel extends AndroidViewModel {
    
    public final EventDao dao;
    /**
     * Null until assigned. getEvent, saveEvent and deleteEvent use it without checking.
     */
    public EventBean event;
    public boolean isNewEvent;

    /**
     * Constructor - initializes database connection
     */
    public AddEventViewModel(Application application) {
        super(application);

        // Create the shared database instance on first use
        if (EventDatabase.instance == null) {
            synchronized (EventDatabase.class) {
                if (EventDatabase.instance == null) {
                    androidx.room.RoomDatabase.Builder<EventDatabase> builder = androidx.room.Room.databaseBuilder(application.getApplicationContext(), EventDatabase.class, "eventdays_2.db");
                    builder.allowMainThreadQueries();
                    SeedCallback callback = new SeedCallback();
                    // The callback list is created lazily, so it must be allocated before the seed
                    // callback is added.
                    builder.addCallback(callback);
                    EventDatabase.instance = (EventDatabase) builder.build();
                }
            }
        }
        EventDatabase database = EventDatabase.instance;
        this.dao = database.getEventDao();
        // Stays true until a caller clears it. While true, saveEvent inserts rather than updates.
        this.isNewEvent = true;
    }

    /**
     * Get current event being edited
     */
    public final EventBean getEvent() {
        EventBean currentEvent = this.event;
        return currentEvent;
    }

    /**
     * Delete current event
     */
    public final Object deleteEvent() {
        EventBean currentEvent = getEvent();
        EventDaoImpl dao2 = (EventDaoImpl)this.dao;
        
        // Start transaction for delete operation
        dao2.database.assertNotSuspendingTransaction();
        dao2.database.beginTransaction();
        
        try {
            dao2.deleteAdapter.handle(currentEvent);
            dao2.database.setTransactionSuccessful();
        } finally {
            dao2.database.endTransaction();
        }
        
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Save or update event in database
     */
    public final Object saveEvent() {
        EventBean currentEvent = getEvent();

        // isNewEvent alone picks insert or update. A new event saved twice without clearing it
        // goes through insert both times.
        if (this.isNewEvent) {
            // Insert new event
            EventDaoImpl dao2 = (EventDaoImpl) this.dao;

            dao2.database.assertNotSuspendingTransaction();
            dao2.database.beginTransaction();
            
            try {
                androidx.room.EntityInsertionAdapter<EventBean> insertionAdapter = dao2.insertAdapter;
                // Bind the event and execute the insert statement; the statement is released
                // even when the insert throws.
                insertionAdapter.insert(currentEvent);
                dao2.database.setTransactionSuccessful();
            } finally {
                dao2.database.endTransaction();
            }
        } else {
            // Update existing event
            ((EventDaoImpl) this.dao).updateEvent(currentEvent);
        }

        return kotlin.Unit.INSTANCE;
    }
}
