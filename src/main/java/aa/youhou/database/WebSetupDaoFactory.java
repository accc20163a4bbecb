/*
 * Supplies the web-setup DAO for AppDatabase.webSetupDaoLazy; invoking it builds the database
 * through getDatabase if it does not exist yet.
 */
package aa.youhou.database;

import kotlin.jvm.internal.Lambda;
public final class WebSetupDaoFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final WebSetupDaoFactory INSTANCE = new WebSetupDaoFactory();

    @Override
    public Object invoke() {
        return AppDatabase.getDatabase().webSetupDao();
    }

    public WebSetupDaoFactory() {
        super(0);
    }
}
