package aa.youhou.database;

import app.collections.h_2;

/**
 * Goes through getDatabase, so the DAO belongs to the shared database.
 */
public final class WebSetupDaoFactory extends h_2 implements sf.a_2 {
    public static final WebSetupDaoFactory INSTANCE = new WebSetupDaoFactory();

    @Override
    public Object invoke() {
        return AppDatabase.getDatabase().webSetupDao();
    }

    public WebSetupDaoFactory() {
        super(0);
    }
}
