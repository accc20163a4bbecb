package aa.youhou.database;

import app.collections.h_2;

/**
 * Goes through getDatabase, so the DAO belongs to the shared database.
 */
public final class UserAgentDaoFactory extends h_2 implements sf.a_2 {
    public static final UserAgentDaoFactory INSTANCE = new UserAgentDaoFactory();

    @Override
    public Object invoke() {
        return AppDatabase.getDatabase().userAgentDao();
    }

    public UserAgentDaoFactory() {
        super(0);
    }
}
