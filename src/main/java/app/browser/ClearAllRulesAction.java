/*
 * Deletes every row through the search history DAO's shared delete-all statement when invoked with
 * 0, then asks the owning BrowserFragment to refresh its search history; any other argument only
 * returns Unit. The delete runs inside one database transaction, and the shared statement is
 * acquired before it and released after it on both the success path and the failure path.
 */
package app.browser;

import aa.youhou.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.SearchDaoImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearAllRulesAction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final BrowserFragment owner;

    public ClearAllRulesAction(BrowserFragment browserFragment) {
        super(1);
        this.owner = browserFragment;
    }

    @Override
    public Unit invoke(Integer n) {
        // Only 0 triggers the delete; for example an argument of 1 goes straight to returning
        // Unit.
        if (n == 0) {
            AppDatabase instance = AppDatabase.instance;
            SearchDaoImpl searchDaoImpl = (SearchDaoImpl)AppDatabase.getDatabase().searchHistoryDao();
            searchDaoImpl.database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = searchDaoImpl.deleteAllStatement.acquire();
            searchDaoImpl.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                searchDaoImpl.database.setTransactionSuccessful();
            } catch (Throwable e) {
                // On failure the transaction ends without being marked successful, so it rolls
                // back, and the statement is released before the error is rethrown.
                searchDaoImpl.database.endTransaction();
                searchDaoImpl.deleteAllStatement.release(statement);
                throw e;
            }
            searchDaoImpl.database.endTransaction();
            // give the shared statement back for reuse
            SharedSQLiteStatement deleteAllStatement = searchDaoImpl.deleteAllStatement;
            deleteAllStatement.release(statement);
            // The refresh runs only after the transaction has ended and the statement has been
            // released.
            BrowserFragment browserFragment = this.owner;
            browserFragment.refreshSearchHistory();
        }
        return Unit.INSTANCE;
    }
}
