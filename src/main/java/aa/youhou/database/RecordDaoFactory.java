/*
 * Supplies the record DAO for AppDatabase.recordDaoLazy; invoking it builds the database through
 * getDatabase if it does not exist yet.
 */
package aa.youhou.database;

import kotlin.jvm.internal.Lambda;
public final class RecordDaoFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final RecordDaoFactory INSTANCE = new RecordDaoFactory();

    @Override
    public Object invoke() {
        return AppDatabase.getDatabase().recordDao();
    }

    public RecordDaoFactory() {
        super(0);
    }
}
