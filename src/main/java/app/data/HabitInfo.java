/*
 * Plain holder that EventDatabaseHelper.toHabit fills from the Habit columns tag_id, repeat_unit,
 * repeat_times and position.
 */
package app.data;

import app.model.Item;

/**
 * One row of the Habit table; title is the habit's name.
 */
public class HabitInfo extends Item {
    public int tagId;
    /** Done repeatTimes times per repeatUnit days. */
    public int repeatUnit;
    public int repeatTimes;
    public int position;
}
