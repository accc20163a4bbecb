/*
 * Groups the habit-detail Listener type, which adds nothing to YearlyCountFragment.Host.
 */
package app.habit;

/**
 * Habit detail events. A listener is also the host the detail's yearly-count pages read their
 * habit and database from (YearlyCountFragment casts its host to HabitDetailHolder).
 */
public final class HabitEvents {
    public interface Listener extends YearlyCountFragment.Host {
    }
}
