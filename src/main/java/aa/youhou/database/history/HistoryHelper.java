/*
 * Constructing a HistoryHelper lazily creates the single shared HistoryDbHelper; the class lock
 * stops concurrent constructors from creating two.
 */
package aa.youhou.database.history;

import android.content.Context;

import historydb.HistoryDbHelper;

public class HistoryHelper {
    public HistoryHelper(Context context) {
        // 延迟创建共享的历史数据库
        synchronized (HistoryDbHelper.class) {
            if (HistoryDbHelper.instance == null) {
                HistoryDbHelper.instance = new HistoryDbHelper(context, "history.db", null, 1);
            }
        }
    }
}
