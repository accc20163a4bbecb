/*
 * Orders habits for the list screen by how many records the database holds for each one;
 * HabitListFragment supplies both the database and the mode.
 */
package app.habit;

import java.util.ArrayList;
import java.util.Comparator;

import app.data.HabitInfo;

// 按打卡记录数排序：1 为升序，2 为降序，其余不排序
public final class SortComparator implements Comparator {
    public final HabitListFragment owner;
    public final int sortMode;

    @Override
    public final int compare(Object o1, Object o2) {
        HabitListFragment fragment = this.owner;
        int mode = this.sortMode;
        HabitInfo first = (HabitInfo) o1;
        HabitInfo second = (HabitInfo) o2;
        // Each comparison loads both habits' records and compares their counts. With 3 records
        // against 5 the difference is -2, which gives -1 in mode 1 and 1 in mode 2.
        int diff = ((ArrayList) fragment.database.getRecordsForHabit(first.id)).size() - ((ArrayList) fragment.database.getRecordsForHabit(second.id)).size();
        if (mode == 1) {
            if (diff > 0) {
                return 1;
            } else {
                return diff < 0 ? -1 : 0;
            }
        } else if (mode == 2) {
            if (diff > 0) {
                return -1;
            } else {
                return diff < 0 ? 1 : 0;
            }
        } else {
            return 0;
        }
    }

    public SortComparator(HabitListFragment owner, int sortMode) {
        this.owner = owner;
        this.sortMode = sortMode;
    }
}
