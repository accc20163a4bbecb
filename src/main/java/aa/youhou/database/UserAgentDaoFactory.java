/*
 * Supplies the user-agent DAO for AppDatabase.userAgentDaoLazy; invoking it builds the database
 * through getDatabase if it does not exist yet.
 */
package aa.youhou.database;

import kotlin.jvm.internal.Lambda;
public final class UserAgentDaoFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final UserAgentDaoFactory INSTANCE = new UserAgentDaoFactory();

    @Override
    public Object invoke() {
        return AppDatabase.getDatabase().userAgentDao();
    }

    public UserAgentDaoFactory() {
        super(0);
    }
}
