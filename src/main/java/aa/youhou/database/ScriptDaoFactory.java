package aa.youhou.database;

import app.collections.h_2;

/**
 * Goes through getDatabase, so the DAO belongs to the shared database.
 */
public final class ScriptDaoFactory extends h_2 implements sf.a_2 {
    public static final ScriptDaoFactory INSTANCE = new ScriptDaoFactory();

    @Override
    public Object invoke() {
        return AppDatabase.getDatabase().scriptDao();
    }

    public ScriptDaoFactory() {
        super(0);
    }
}
