/*
 * Static helpers for deleting and measuring files on disk, plus browser page helpers that read the
 * saved search engines from AppDatabase. buildTabUrl finds which engine template produced a search
 * address and fills another engine's template with the same query. UrlFormatter turns typed text
 * into a loadable address using the same engine list or a saved default template. The class holds
 * no state besides its shared instance and its formatter.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

/**
 * File and cache removal, sizes of folders, and page helpers of the browser: launcher shortcut,
 * printing a page, re-searching the current query with another engine.
 */
public final class CacheCleaner {
    public static final CacheCleaner INSTANCE = new CacheCleaner();
    /**
     * Both names hold the same single object.
     */
    public static final CacheCleaner instance = INSTANCE;
    /** Turns typed or pasted text into an address to load. */
    public static final UrlFormatter urlFormatter = new UrlFormatter();

    private CacheCleaner() {
    }

    // ---------------------------------------------------------------------------------------
    // Files

    /** Deletes file, or folder with all it holds. A null or missing file is ignored. */
    public static void clean(File file) {
        // A null or absent path ends the recursion without doing any work.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null for a non-folder or on an I/O error; in that case only the file
            // itself is deleted.
            if (children != null) {
                for (File child : children) {
                    clean(child);
                }
            }
        }
        // Children are deleted first because a folder can only be deleted once it is empty. The
        // boolean result is ignored, so anything left behind is not reported.
        file.delete();
    }

    public static void delete(File file) {
        clean(file);
    }

    /** Deletes what folder holds; the folder itself stays. */
    public static void clearDirectory(File folder) {
        if (folder == null) {
            return;
        }
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                clean(child);
            }
        }
    }

    /** Bytes of all files under folder. */
    public static long getDirectorySize(File folder) {
        // folder must be non-null. A non-folder or an unreadable folder lists as null and counts 0
        // bytes. For example, a folder with a 10-byte file and a subfolder holding a 5-byte file
        // gives 15.
        long size = 0L;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getDirectorySize(child) : child.length();
            }
        }
        return size;
    }

    public static long getDirSize(File folder) {
        return getDirectorySize(folder);
    }

    // ---------------------------------------------------------------------------------------
    // Pages

    /** The host of url without a leading "www.", or url itself when it has none. */
    public static String extractDomain(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return url;
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    /** Asks the launcher to pin a shortcut that opens url in the browser. */
    public static void createShortcut(Context context, String title, String url, Bitmap favicon) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The intent names the browser activity directly by class name, so the launcher opens it
        // instead of asking which app should handle the address.
        intent.setClassName(context, "aa.youhou.ui.activities.MainActivity");
        IconCompat icon = favicon != null ? IconCompat.createWithBitmap(favicon)
                : IconCompat.createWithResource(context, R.mipmap.ic_launcher);
        // The url serves as the shortcut id, so pinning the same address again reuses that id.
        // title must be non-null; an empty title falls back to url.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, url)
                .setShortLabel(title.isEmpty() ? url : title)
                .setIcon(icon)
                .setIntent(intent)
                .build();
        // This only requests pinning. The launcher may ask the user to confirm or may refuse, and
        // no callback is passed to report the outcome.
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    /** Sends the page to the system print service, which can also save it as PDF. */
    public static void exportPage(Context context, WebView webView) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String title = webView.getTitle();
        if (title == null || title.isEmpty()) {
            // The print job needs a name, so an untitled page uses "page".
            title = "page";
        }
        printManager.print(title, webView.createPrintDocumentAdapter(title), new PrintAttributes.Builder().build());
    }

    /**
     * The search in url again with the engine of tab position selected (tabs list the engines
     * in getEngines order). An address that is no engine's search stays as it is.
     */
    public String buildTabUrl(String url, int selected) {
        List<app.model.EngineEntry> engines = AppDatabase.getDatabase().userAgentDao().getEngines(false);
        if (selected < 0 || selected >= engines.size()) {
            return url;
        }
        String target = engines.get(selected).url;
        if (target == null || !target.contains("%s")) {
            return url;
        }
        for (app.model.EngineEntry engine : engines) {
            String template = engine.url;
            if (template == null || !template.contains("%s")) {
                continue;
            }
            // Only the first %s splits the template into its prefix and suffix.
            int at = template.indexOf("%s");
            String prefix = template.substring(0, at);
            String suffix = template.substring(at + 2);
            // The length check keeps prefix and suffix from overlapping in a short url. The first
            // engine in list order that matches wins.
            if (url.startsWith(prefix) && url.endsWith(suffix) && url.length() >= prefix.length() + suffix.length()) {
                String query = url.substring(prefix.length(), url.length() - suffix.length());
                int end = query.indexOf('&');
                if (suffix.isEmpty() && end >= 0) {
                    query = query.substring(0, end);
                }
                // The query goes in as it stood in url, already encoded, and every %s in the
                // target is replaced.
                return target.replace("%s", query);
            }
        }
        return url;
    }

    /** Text as an address: URLs stay, host names get http://, anything else is searched. */
    public static final class UrlFormatter {
        private static final Pattern SCHEME = Pattern.compile("^(https?|ftp|file|about|javascript|view-source|data|blob|content|intent|mailto|tel):.*", Pattern.CASE_INSENSITIVE);
        private static final Pattern HOST = Pattern.compile("^(localhost|([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}|\\d{1,3}(\\.\\d{1,3}){3})(:\\d+)?([/?#].*)?$");

        /** engineIndex: position of the engine in getEngines(false) to search with. */
        public String format(String text, int engineIndex) {
            String t = text.trim();
            if (SCHEME.matcher(t).matches()) {
                return t;
            }
            if (!t.contains(" ") && HOST.matcher(t).matches()) {
                return "http://" + t;
            }
            String query;
            try {
                // Spaces and symbols are encoded for a query parameter, so "hello world" becomes
                // "hello+world".
                query = URLEncoder.encode(t, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                query = t;
            }
            List<app.model.EngineEntry> engines = AppDatabase.getDatabase().userAgentDao().getEngines(false);
            // An index outside the engine list, or an engine template without %s, falls back to
            // the saved search template, whose default is Bing's search.
            String template = engineIndex >= 0 && engineIndex < engines.size() ? engines.get(engineIndex).url : null;
            if (template == null || !template.contains("%s")) {
                template = SettingsPrefs.getPrefs().getString("sp_search_engine_string_before", "https://www.bing.com/search?q=%s");
            }
            // A saved template lacking %s gets the query appended at its end.
            return template.contains("%s") ? template.replace("%s", query) : template + query;
        }
    }
}
