package aa.youhou.database;

import app.dao.BookmarkDao;
import dao.DownloadDao;
import app.dao.ExtraDao;
import app.dao.FilterRuleDao;
import app.dao.FilterSubscribeDao;
import app.dao.PinDao;
import app.dao.RecordDao;
import app.dao.ScriptDao;
import app.dao.SearchHistoryDao;
import app.dao.SpeedDialDao;
import app.dao.UserAgentDao;
import app.dao.WebSetupDao;

import a3.h_2;

import hf.d_2;
import hf.e_2;
import hf.f_2;

/**
 * DAO accessors are abstract; getDatabase returns the single shared instance built by
 * DatabaseFactory.
 */
public abstract class AppDatabase extends h_2 {

    public abstract BookmarkDao bookmarkDao();

    public abstract DownloadDao downloadDao();

    public abstract FilterRuleDao filterRuleDao();

    public abstract FilterSubscribeDao filterSubscribeDao();


    public abstract RecordDao recordDao();


    public abstract PinDao pinDao();

    public abstract ScriptDao scriptDao();

    public abstract SearchHistoryDao searchHistoryDao();

    public abstract SpeedDialDao speedDialDao();


    public abstract UserAgentDao userAgentDao();

    public abstract ExtraDao extraDao();

    public abstract WebSetupDao webSetupDao();


    /**
     * Always null; use getDatabase instead.
     */
    public static final AppDatabase instance = null;


    /**
     * Each DAO holder below calls getDatabase on first use, so whichever is touched first opens
     * the database.
     */
    public static final d_2<AppDatabase> databaseLazy = e_2.a(f_2.SYNCHRONIZED, DatabaseFactory.INSTANCE);

    public static final d_2<WebSetupDao> webSetupDaoLazy = e_2.a(f_2.SYNCHRONIZED, WebSetupDaoFactory.INSTANCE);

    public static final d_2<ScriptDao> scriptDaoLazy = e_2.a(f_2.SYNCHRONIZED, ScriptDaoFactory.INSTANCE);

    public static final d_2<UserAgentDao> userAgentDaoLazy = e_2.a(f_2.SYNCHRONIZED, UserAgentDaoFactory.INSTANCE);

    public static final d_2<RecordDao> recordDaoLazy = e_2.a(f_2.SYNCHRONIZED, RecordDaoFactory.INSTANCE);

    /**
     * The database is built by DatabaseFactory on the first call.
     */
    public static final AppDatabase getDatabase() {
        return databaseLazy.getValue();
    }

    public static final UserAgentDao getUserAgentDao() {
        return userAgentDaoLazy.getValue();
    }
}
