package app.backup;


import app.dao.FilterRuleDao;
import app.dao.FilterRuleDaoImpl;
import app.dao.FilterSubscribeDao;
import app.dao.FilterSubscribeDaoImpl;

import aa.leke.zz.R;
import aa.youhou.backup.PrefXmlParser;
import aa.youhou.database.AppDatabase;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import android.content.Context;

import app.entity.FilterItem;
import app.entity.Rule;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.io.FilesKt;

import app.util2.CacheCleaner;
import app.util2.ZipUtils;

import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.FileWalkDirection;
import kotlin.io.TextStreamsKt;

import androidx.core.content.ContextCompat;

public final class BackupManager {

    public static final void backup(Context context, File backupFile, boolean[] checkedItems) throws IOException, JSONException {
        File backupCache = getBackupCacheDir(context);
        File backupDest = getBackupDestDir(context);

        try {
            if (checkedItems[0]) {
                File bookmarksFile = new File(backupDest, "bookmarks.html");
                FileOutputStream bookmarksStream = new FileOutputStream(bookmarksFile);
                OutputStreamWriter streamWriter = new OutputStreamWriter(bookmarksStream, "UTF-8");
                BufferedWriter writer = new BufferedWriter(streamWriter);

                try {
                    writer.write("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<!-- This is an automatically generated file.\n     It will be read and overwritten.\n     DO NOT EDIT! -->\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n");
                    BackupManager2.setFolderDepth(1);
                    BackupManager2.writeBookmarks(writer, "/root");
                    writer.write("</DL><p>\n");
                } catch (Throwable e) {
                    AppUtils.closeQuietly(writer, e);
                    throw e;
                }

                AppUtils.closeQuietly(writer, null);
            }

            if (checkedItems[1]) {
                File speedDialFile = new File(backupDest, "speeddial.json");
                BackupManager2.exportSpeedDial(new FileOutputStream(speedDialFile));
            }

            if (checkedItems[2]) {
                File dataDir = ContextCompat.getDataDir(context);
                String packageName = context.getPackageName();
                String prefsPath = dataDir + "/shared_prefs/" + packageName + "_preferences.xml";
                FilesKt.copyTo(new File(prefsPath), new File(backupDest, "aa.youhou_preferences.xml"), true, 8192);
            }

            if (checkedItems[3]) {
                File filesDir = context.getFilesDir();
                // image files directly inside filesDir
                Sequence images = SequencesKt.filter(SequencesKt.filter(FilesKt.walk(filesDir, FileWalkDirection.TOP_DOWN).maxDepth(1), IsFileFilter.INSTANCE), ImageFileFilter.INSTANCE);
                Iterator iterator = images.iterator();

                while (iterator.hasNext()) {
                    File image = (File) iterator.next();
                    String name = image.getName();
                    FilesKt.copyTo(image, new File(backupCache, name), true, 8192);
                }

                ZipUtils.zip(backupCache, new File(backupDest, "files.zip"));
                File[] cachedFiles = backupCache.listFiles();
                if (cachedFiles != null) {
                    for (File cachedFile : cachedFiles) {
                        cachedFile.delete();
                    }
                }
            }

            if (checkedItems[4]) {
                File searchEngineFile = new File(backupDest, "se_ua.json");
                BackupManager2.exportSearchEngines(new FileOutputStream(searchEngineFile));
            }

            if (checkedItems[5]) {
                File subscribeFile = new File(backupDest, "filter_subscribe.json");
                FileOutputStream subscribeStream = new FileOutputStream(subscribeFile);
                List<FilterItem> subscriptions = ((FilterSubscribeDaoImpl) AppDatabase.getDatabase().filterSubscribeDao()).getAll();
                OutputStreamWriter streamWriter = new OutputStreamWriter(subscribeStream, "UTF-8");
                BufferedWriter writer = new BufferedWriter(streamWriter);

                try {
                    JSONObject jsonObject = new JSONObject();

                    for (FilterItem item : subscriptions) {
                        jsonObject.put("title", item.title);
                        jsonObject.put("url", item.url);
                        jsonObject.put("enabled", item.enabled);
                        writer.write(jsonObject.toString());
                        writer.newLine();
                    }
                } catch (Throwable e) {
                    AppUtils.closeQuietly(writer, e);
                    throw e;
                }

                AppUtils.closeQuietly(writer, null);
            }

            if (checkedItems[6]) {
                File filterRuleFile = new File(backupDest, "filter_rule.txt");
                BackupManager2.exportFilterRules(new FileOutputStream(filterRuleFile));
            }

            if (checkedItems[7]) {
                String cachePath = backupCache.getPath();
                BackupManager2.exportUserScripts(cachePath);
                String destPath = backupDest.getPath();
                ZipUtils.zip(backupCache, new File(destPath, "javascript.zip"));
                File[] cachedFiles = backupCache.listFiles();
                if (cachedFiles != null) {
                    for (int index = 0; index < cachedFiles.length; ++index) {
                        cachedFiles[index].delete();
                    }
                }
            }

            if (checkedItems[8]) {
                File webSetupFile = new File(backupDest, "webSetup.json");
                BackupManager2.exportSiteRules(new FileOutputStream(webSetupFile));
            }

            ZipUtils.zip(backupDest, backupFile);
        } finally {
            CacheCleaner cacheCleaner = CacheCleaner.INSTANCE;
            cacheCleaner.clean(backupCache);
            cacheCleaner.clean(backupDest);
        }
    }

    private static void checkZipEntries(String zipPath, File destDir) throws IOException {
        String destPath = destDir.getCanonicalPath();
        String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
        try (ZipInputStream zipStream = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null) {
                String entryPath = new File(destDir, entry.getName()).getCanonicalPath();
                if (!entryPath.equals(destPath) && !entryPath.startsWith(destPrefix)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
            }
        }
    }

    public static final File getBackupCacheDir(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        File cacheDir = new File(externalCacheDir == null ? null : externalCacheDir.getAbsolutePath(), "backup_cache");
        cacheDir.mkdirs();
        return cacheDir;
    }

    public static final File getBackupDestDir(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        File destDir = new File(externalCacheDir == null ? null : externalCacheDir.getAbsolutePath(), "backup_dest");
        destDir.mkdirs();
        return destDir;
    }

    public static final String restore(Context context, File backupFile) throws JSONException {
        File backupCache = getBackupCacheDir(context);
        File backupDest = getBackupDestDir(context);
        String result = context.getString(R.string.action_result) + "\n";

        try {
            try {
                checkZipEntries(backupFile.getPath(), backupCache);
                ZipUtils.unzip(backupFile.getPath(), backupCache);
            } catch (IOException e) {
                return result + e + "failed to unzip MilkBrowser.zip\n";
            }

            String stepResult;
            try {
                String filesZipPath = new File(backupCache, "files.zip").getPath();
                checkZipEntries(filesZipPath, context.getFilesDir());
                ZipUtils.unzip(filesZipPath, context.getFilesDir());
                stepResult = context.getString(R.string.action_restore_icon_bg_successful) + "\n";
            } catch (IOException e) {
                stepResult = context.getString(R.string.action_restore_icon_bg_failed) + "\n";
            }

            result = result + stepResult;

            try {
                PrefXmlParser parser = new PrefXmlParser(context);
                File prefsFile = new File(backupCache, "aa.youhou_preferences.xml");
                parser.parse(new FileInputStream(prefsFile));
                stepResult = context.getString(R.string.action_restore_settings_successful) + "\n";
            } catch (Exception e) {
                stepResult = context.getString(R.string.action_restore_settings_failed) + "\n";
            }

            result = result + stepResult;

            try {
                File speedDialFile = new File(backupCache, "speeddial.json");
                int dialCount = BackupManager2.importSpeedDial(new FileInputStream(speedDialFile));
                stepResult = context.getString(R.string.action_restore_dial_count) + dialCount + "\n";
            } catch (Exception e) {
                stepResult = context.getString(R.string.action_restore_dial_failed) + "\n";
            }

            result = result + stepResult;

            try {
                File bookmarksFile = new File(backupCache, "bookmarks.html");
                stepResult = BackupManager2.importBookmarks(context, new FileInputStream(bookmarksFile)) + "\n";
            } catch (Exception e) {
                stepResult = context.getString(R.string.action_restore_bookmarks_failed) + "\n";
            }

            result = result + stepResult;

            try {
                BackupManager2.importSearchEngines(FilesKt.readText(new File(backupCache, "se_ua.json"), kotlin.text.Charsets.UTF_8));
                stepResult = context.getString(R.string.action_restore_se_ua_successfully) + "\n";
            } catch (Exception e) {
                stepResult = context.getString(R.string.action_restore_se_ua_failed) + "\n";
            }

            result = result + stepResult;

            int ruleCount = 0;

            try {
                File subscribeFile = new File(backupCache, "filter_subscribe.json");
                FilterSubscribeDao subscribeDao = AppDatabase.getDatabase().filterSubscribeDao();
                BufferedReader reader = new BufferedReader(new FileReader(subscribeFile));
                int subscribeCount = 0;

                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        JSONObject jsonObject = new JSONObject(line);
                        String title = jsonObject.optString("title");
                        String url = jsonObject.optString("url");
                        boolean enabled = jsonObject.optBoolean("enabled");
                        FilterItem item = new FilterItem(title, url, enabled);
                        FilterSubscribeDaoImpl subscribeDaoImpl = (FilterSubscribeDaoImpl) subscribeDao;

                        if (subscribeDaoImpl.getByUrl(item.url) == null) {
                            subscribeDaoImpl.insert(item);
                            ++subscribeCount;
                        }
                    }
                } catch (Throwable e) {
                    AppUtils.closeQuietly(reader, e);
                    throw e;
                }

                AppUtils.closeQuietly(reader, null);
                stepResult = context.getString(R.string.action_restore_filter_subscribe_count) + subscribeCount + "\n";
            } catch (Exception e) {
                stepResult = context.getString(R.string.action_restore_filter_subscribe_failed) + "\n";
            }

            result = result + stepResult;

            try {
                File filterRuleFile = new File(backupCache, "filter_rule.txt");
                FileInputStream ruleStream = new FileInputStream(filterRuleFile);
                FilterRuleDao ruleDao = AppDatabase.getDatabase().filterRuleDao();

                try {
                    InputStreamReader streamReader = new InputStreamReader(ruleStream);

                    for (String rule : TextStreamsKt.readLines(new BufferedReader(streamReader))) {
                        FilterRuleDaoImpl ruleDaoImpl = (FilterRuleDaoImpl) ruleDao;
                        if (ruleDaoImpl.getByUrl(rule) == null) {
                            ruleDaoImpl.insert(new Rule(rule, true));
                            ++ruleCount;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                stepResult = context.getString(R.string.action_restore_filter_rule_count) + ruleCount + "\n";
            } catch (Exception e) {
                stepResult = context.getString(R.string.action_restore_filter_rule_failed) + "\n";
            }

            result = result + stepResult;

            try {
                int siteRuleCount = BackupManager2.importSiteRules(new File(backupCache, "webSetup.json"));
                stepResult = context.getString(R.string.action_restore_websetup_count) + siteRuleCount + "\n";
            } catch (Exception e) {
                stepResult = context.getString(R.string.action_restore_websetup_failed) + "\n";
            }

            result = result + stepResult;

            try {
                String scriptsZipPath = new File(backupCache, "javascript.zip").getPath();
                checkZipEntries(scriptsZipPath, backupDest);
                ZipUtils.unzip(scriptsZipPath, backupDest);
                int scriptCount = BackupManager2.importUserScripts(backupDest);
                CacheCleaner.INSTANCE.clean(backupDest);
                stepResult = context.getString(R.string.action_restore_js_count) + scriptCount + "\n";
            } catch (IOException e) {
                stepResult = context.getString(R.string.action_restore_js_failed) + "\n";
            }

            result = result + stepResult;
        } finally {
            CacheCleaner cacheCleaner = CacheCleaner.INSTANCE;
            cacheCleaner.clean(backupCache);
            cacheCleaner.clean(backupDest);
        }

        return result;
    }
}
