package app.dao;

import kotlin.jvm.internal.Intrinsics;

public interface SearchHistoryDao extends app.dao.BaseDao<b0.SearchEntry> {
    final class SearchRecorder {
        /**
         * Moves query to the newest position by deleting any row with the same title before
         * inserting a fresh entry. The count check follows the insert, so the new row is included.
         * $this must be a SearchDaoImpl, or the cast throws.
         */
        public static void recordSearch(app.dao.SearchHistoryDao $this, String query) {
            Intrinsics.checkNotNullParameter(query, "query");
            SearchDaoImpl dao = (SearchDaoImpl) $this;
            if (dao.findByTitle(query) != null) {
                b0.SearchEntry e = dao.findByTitle(query);
                if (e != null) {
                    dao.delete(e);
                }
                dao.insert(new b0.SearchEntry(query));
            } else {
                dao.insert(new b0.SearchEntry(query));
            }
            // Past 1000 entries, run the implementation's shared delete statement
            if (dao.count() > 1000L) {
                dao.database.assertNotSuspendingTransaction();
                androidx.sqlite.db.SupportSQLiteStatement statement = dao.deleteOldestStatement.acquire();
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                } finally {
                    dao.database.endTransaction();
                    dao.deleteOldestStatement.release(statement);
                }
            }
        }
    }
}
