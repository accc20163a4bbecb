/*
 * Declares the single write operation on stored events: updating one row.
 */
package app.event;

/**
 * Data access for the EventBean table (Room DAO; implemented by EventDaoImpl).
 */
public interface EventDao {
    void updateEvent(EventBean event);
}
