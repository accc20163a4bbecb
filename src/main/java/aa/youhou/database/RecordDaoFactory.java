package aa.youhou.database;

import app.collections.h_2;

/**
 * Goes through getDatabase, so the DAO belongs to the shared database.
 */
public final class RecordDaoFactory extends h_2 implements sf.a_2 {
    public static final RecordDaoFactory INSTANCE = new RecordDaoFactory();

    @Override
    public Object invoke() {
        return AppDatabase.getDatabase().recordDao();
    }

    public RecordDaoFactory() {
        super(0);
    }
}
