/*
 * Supplies the script DAO for AppDatabase.scriptDaoLazy; invoking it builds the database through
 * getDatabase if it does not exist yet.
 */
package aa.youhou.database;

import kotlin.jvm.internal.Lambda;
public final class ScriptDaoFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final ScriptDaoFactory INSTANCE = new ScriptDaoFactory();

    @Override
    public Object invoke() {
        return AppDatabase.getDatabase().scriptDao();
    }

    public ScriptDaoFactory() {
        super(0);
    }
}
