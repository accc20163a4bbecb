/*
 * Stores an ActivityHabitDetail as a HabitEvents.Listener; the constructor is its only member
 * besides that field.
 */
package app.habit.listeners;

import app.habit.HabitEvents;

import org.calmetix.havei.activities.ActivityHabitDetail;

public class HabitDetailHolder implements HabitEvents.Listener {
    public final ActivityHabitDetail detail;


    public HabitDetailHolder(ActivityHabitDetail detail){
        this.detail=detail;

    }
}
