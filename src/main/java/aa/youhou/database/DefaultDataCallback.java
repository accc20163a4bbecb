/*
 * Seeds a newly created Room database with default rows through the onCreate hook. Every insert
 * runs inside one transaction, so either all defaults are written or none are. Some titles come
 * from string resources through the BrowserApp singleton, which must already exist when the
 * database is first built.
 */
package aa.youhou.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import aa.leke.zz.R;
import aa.youhou.BrowserApp;

/**
 * 默认数据回调
 */
public final class DefaultDataCallback extends RoomDatabase.Callback {
    /**
     * Room calls this once, after it creates the schema, so the pin, filter_subscribe and
     * user_agent tables already exist; it is not run again on later opens.
     */
    @Override
    public void onCreate(final SupportSQLiteDatabase db) {
        SupportSQLiteDatabase database = db;
        // The transaction is opened before the first insert so that a failure partway leaves no
        // half-filled tables.
        database.beginTransaction();
        try {
            // All four pins get an empty url and fixed set to true, so only their titles tell them
            // apart.
            database.execSQL("INSERT INTO pin(title, url, fixed) VALUES (?,?,?)", new Object[]{"脚本管理器", "", true});
            database.execSQL("INSERT INTO pin(title, url, fixed) VALUES (?,?,?)", new Object[]{"扫描二维码", "", true});
            database.execSQL("INSERT INTO pin(title, url, fixed) VALUES (?,?,?)", new Object[]{"生成二维码", "", true});
            database.execSQL("INSERT INTO pin(title, url, fixed) VALUES (?,?,?)", new Object[]{"书签", "", true});
            database.execSQL("INSERT INTO filter_subscribe(title, url, enabled) VALUES (?,?,?)", new Object[]{BrowserApp.Companion.getInstance().getString(R.string.action_default), "file:///android_asset/ad/DEFAULT.txt", true});
            database.execSQL("INSERT INTO filter_subscribe(title, url, enabled) VALUES (?,?,?)", new Object[]{"ADT", "file:///android_asset/ad/adt.txt", true});
            // The remote lists are stored with enabled false, so a fresh database starts with only
            // the asset-based lists switched on.
            database.execSQL("INSERT INTO filter_subscribe(title, url, enabled) VALUES (?,?,?)", new Object[]{"AdList", "https://filters.example/list/ad-mo.txt", false});
            database.execSQL("INSERT INTO filter_subscribe(title, url, enabled) VALUES (?,?,?)", new Object[]{"EasyList China", "https://easylist-downloads.adblockplus.org/easylistchina.txt", false});

            // Rows with type false hold a URL template with a %s placeholder in the query string;
            // only this first one is selected.
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[]{false, "默认", "https://wap.sogou.com/web/searchList.jsp?bid=YOUR_BID&keyword=%s", true});
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[]{false, "头条", "https://so.toutiao.com/search/?keyword=%s", false});
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[]{false, "夸克", "http://quark.sm.cn/s?q=%s", false});
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[]{false, "360", "https://m.so.com/s?q=%s", false});
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[]{false, "百度", "https://m.baidu.com/s?word=%s", false});
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[]{ false, "必应", "https://www.bing.com/search?q=%s", false});

            // Rows with type true keep a user-agent string in the url column; the selected default
            // uses the action_default text for both title and url.
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[] { true, BrowserApp.Companion.getInstance().getString(R.string.action_default), BrowserApp.Companion.getInstance().getString(R.string.action_default), true});
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[] { true, BrowserApp.Companion.getInstance().getString(R.string.action_ua_chrome), "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.82 Safari/537.36", false});
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[] { true, BrowserApp.Companion.getInstance().getString(R.string.action_ua_ie11), "Mozilla/5.0 (Windows NT 10.0; Trident/7.0; rv:11.0) like Gecko", false});
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[] { true, BrowserApp.Companion.getInstance().getString(R.string.action_ua_iphone), "Mozilla/5.0 (iPhone; CPU iPhone OS 13_4 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.1 Mobile/15E148 Safari/604.1", false});
            database.execSQL("INSERT INTO user_agent(type, title, url, selected) VALUES (?,?,?,?)", new Object[] { true, BrowserApp.Companion.getInstance().getString(R.string.action_ua_nokia), "Mozilla/5.0 (Symbian/3; Series60/5.2 NokiaN8-00/012.002; Profile/MIDP-2.1 Configuration/CLDC-1.1 ) AppleWebKit/533.4 (KHTML, like Gecko) NokiaBrowser/7.3.0 Mobile Safari/533.4 3gpp-gba", false});


            // If any insert above throws, this line is skipped and endTransaction in the finally
            // block rolls every row back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }
}
