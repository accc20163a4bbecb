package app.event;

/**
 * Data access for the EventBean table (Room DAO; implemented by EventDao2).
 */
public interface EventDao {
    void updateEvent(EventBean event);
}
