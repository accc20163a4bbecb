/*
 * Declares the database that exposes the event DAO, plus a helper that computes the target times
 * of the seeded sample events from the current clock. The seed callback calls targetMillis with
 * indexes 0 to 3 while the database is first created.
 */
package aa.daoshu.db;

import androidx.room.RoomDatabase;

import app.event.EventDao;

import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class EventDatabase extends RoomDatabase {
    public static EventDatabase instance;

    public abstract EventDao getEventDao();

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        // Target time of the seeded sample event with the given index.
        public static final long targetMillis(Companion companion, int i) {
            // Each case starts from now and overwrites only some Calendar fields, so the time of
            // day comes from the current moment. Index 0 sets DAY_OF_WEEK to Saturday, 1 sets
            // DAY_OF_MONTH to 20, 2 sets zero-based MONTH 7 and day 13, and 3 sets a fixed year,
            // month and day; any other index returns 0.
            Calendar instance = Calendar.getInstance();
            if (i == 0) {
                instance.set(7, 7);
                return instance.getTimeInMillis();
            } else if (i != 1) {
                if (i == 2) {
                    instance.set(2, 7);
                    instance.set(5, 13);
                    return instance.getTimeInMillis();
                } else if (i != 3) {
                    return 0;
                } else {
                    instance.set(2018, 6, 1);
                    return instance.getTimeInMillis();
                }
            } else {
                instance.set(5, 20);
                return instance.getTimeInMillis();
            }
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
