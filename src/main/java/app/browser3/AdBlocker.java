/*
 * Holds the in-memory ad-filter state in static hash sets and answers per-URL questions against
 * it. reload clears every set and reads whitelist.txt from the assets on the calling thread. It
 * then starts ReloadCoroutine on the IO dispatcher, which fills blockRules, exceptionRules and
 * hideRules; until that finishes the sets hold only the whitelist. isBlocked tests blockRules
 * through a per-URL cache, shouldLoad tests the whitelist and exceptionRules, and hideElements
 * injects CSS for matching hide rules. The add and remove methods write the database and the
 * matching set together, so a change takes effect without a reload.
 */
package app.browser3;

import aa.youhou.database.AppDatabase;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.webkit.WebView;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import app.dao.FilterRuleDaoImpl;

import app.entity.Rule;

import app.util2.SettingsPrefs;
import helpers.UrlUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.TextStreamsKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;


public final class AdBlocker {
    static {
        Pattern.compile("^([^/*|@\"!]*?)#([@?$])?#(.+)$");
        new HashMap<>();
    }
    /**
     * Raw lines gathered by ReloadCoroutine before they are sorted; as a set, a line repeated
     * across sources is kept once.
     */
    public static final HashSet<String> loadedRules = new HashSet<>();
    public static final HashSet<String> blockRules = new HashSet<>();
    /**
     * Held without the leading "@@", so "@@||example.com^" is stored here as "||example.com^",
     * while the database keeps the prefixed form.
     */
    public static final HashSet<String> exceptionRules = new HashSet<>();
    /**
     * Whole "domain##selector" lines, split again on every hideElements call.
     */
    public static final HashSet<String> hideRules = new HashSet<>();
    /**
     * Compared with UrlUtils.getDomain of a URL in shouldLoad; entries are the whitelist.txt lines
     * as read.
     */
    public static final HashSet<String> whitelistDomains = new HashSet<>();
    /**
     * Keyed by the full URL string, so each URL is matched once and later calls return the stored
     * answer until the rules are reloaded or a blocked domain is added or removed.
     */
    public static final HashMap<String, Boolean> matchCache = new HashMap<>();
    /**
     * Sum of the three rule-set sizes, set only at the end of ReloadCoroutine; the add and remove
     * methods leave it unchanged.
     */
    public static int ruleCount = 0;

    public static final AdBlocker INSTANCE = new AdBlocker();

    /**
     * Clears the cache first, even when nothing is added. Returns false when the database already
     * has a row for this exact string, even if that row is unchecked and so not loaded; otherwise
     * it inserts a row and adds the string to blockRules. Only strings in one of the forms
     * isBlocked checks, such as "||host^" or a bare host, will ever match. Database work runs on
     * the calling thread.
     */
    public static boolean addBlockedDomain(String domain) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        matchCache.clear();
        FilterRuleDaoImpl dao = (FilterRuleDaoImpl) AppDatabase.getDatabase().filterRuleDao();
        Rule existing = dao.getByUrl(domain);
        if (existing == null) {
            dao.insert(new Rule(domain, true));
            return blockRules.add(domain);
        } else {
            return false;
        }
    }

    /**
     * The database row carries the "@@" prefix so that ReloadCoroutine sorts it into
     * exceptionRules, while the set gets the bare string. matchCache is left alone because
     * isBlocked never reads exceptionRules.
     */
    public static boolean addExceptionRule(String domain) {
        FilterRuleDaoImpl dao = (FilterRuleDaoImpl) AppDatabase.getDatabase().filterRuleDao();
        String domain2 = "@@" + domain;
        Rule existing = dao.getByUrl(domain2);
        if (existing == null) {
            dao.insert(new Rule("@@" + domain, true));
            return exceptionRules.add(domain);
        } else {
            return false;
        }
    }

    public static boolean isBlocked(String url) {
        if (!matchCache.containsKey(url)) {
            boolean result = false;
            try {
                if (blockRules.contains("||" + Uri.parse(url).getHost() + '^') || blockRules.contains("||" + Uri.parse(url).getHost()) || blockRules.contains("|" + url) || blockRules.contains(Uri.parse(url).getHost())) {
                    result = true;
                }
            } catch (Exception ignored) {
            }
            matchCache.put(url, result);
            return result;
        } else {
            Boolean cached = matchCache.get(url);
            Intrinsics.checkNotNull(cached);
            return cached;
        }
    }

    /**
     * Returns true for anything not starting with "http" (case-sensitive), for whitelisted
     * domains, and for URLs matching an exception rule in the same four forms that isBlocked uses.
     * Any other http or https URL, or one that throws while parsing, gives false. Results are not
     * cached.
     */
    public static boolean shouldLoad(String url) {
        if (!StringsKt.startsWith(url, "http", false)) {
            if (!StringsKt.startsWith(url, "https", false)) {
                return true;
            }
        }
        boolean result = false;
        try {
            if (!CollectionsKt.contains(whitelistDomains, UrlUtils.INSTANCE.getDomain(url))) {
                if (exceptionRules.contains("||" + Uri.parse(url).getHost() + '^') || exceptionRules.contains("||" + Uri.parse(url).getHost()) || exceptionRules.contains("|" + url) || exceptionRules.contains(String.valueOf(Uri.parse(url).getHost()))) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = true;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Every set must be reset here first, since the coroutine only adds to the sets. A missing or
     * unreadable whitelist.txt leaves whitelistDomains empty and loading goes on. The method
     * returns before the rules are loaded.
     */
    public static void reload(Context context) {
        loadedRules.clear();
        blockRules.clear();
        exceptionRules.clear();
        hideRules.clear();
        whitelistDomains.clear();
        matchCache.clear();
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open("whitelist.txt");
            Intrinsics.checkNotNullExpressionValue(inputStream, "context.assets.open(\"whitelist.txt\")");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
            whitelistDomains.addAll(TextStreamsKt.readLines((Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192)));
        } catch (Exception ignored) {
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReloadCoroutine(context, null));
    }

    /**
     * Does nothing unless ad blocking is on in settings and the URL starts with "https" in any
     * case, since both prefix tests must pass. A hide rule applies when the text before its first
     * "##" contains the page host. "news.example.com##.banner" applies on news.example.com and on
     * example.com, while "##.banner", with an empty domain part, applies nowhere.
     */
    public final void hideElements(WebView webView, String url) {
        if (!SettingsPrefs.isAdBlock()) {
            return;
        }
        if (url != null && url.length() != 0 && StringsKt.startsWith(url, "http", true)
                && StringsKt.startsWith(url, "https", true)) {
            // One try covers the whole loop, so an exception on any rule skips every rule after
            // it.
            try {
                Iterator<String> iterator = hideRules.iterator();
                while (iterator.hasNext()) {
                    String rule = iterator.next();
                    // split the rule at "##" into the domain part and the selector
                    Pattern pattern = Pattern.compile("##");
                    StringsKt.requireNonNegativeLimit(0);
                    Matcher matcher = pattern.matcher(rule);
                    List parts;
                    if (!matcher.find()) {
                        parts = CollectionsKt.listOf(rule.toString());
                    } else {
                        // Splits on every "##" with no limit (lastIndex stays -1); only the first
                        // two pieces are used.
                        ArrayList<String> pieces = new ArrayList<>(10);
                        int lastIndex = 0 - 1;
                        int start = 0;
                        do {
                            pieces.add(rule.subSequence(start, matcher.start()).toString());
                            start = matcher.end();
                        } while ((lastIndex < 0 || pieces.size() != lastIndex) && matcher.find());
                        pieces.add(rule.subSequence(start, rule.length()).toString());
                        parts = pieces;
                    }
                    String host = Uri.parse(url).getHost();
                    if (host != null) {
                        boolean contains = StringsKt.contains((CharSequence) parts.get(0), host, false);
                        if (contains) {
                            String selector = (String) parts.get(1);
                            if (webView != null) {
                                // keep the selector inside the script's string literal
                                String escapedSelector = selector.replace("\\", "\\\\").replace("'", "\\'");
                                // One style element per matching rule; the script's own try keeps
                                // a bad selector from throwing in the page.
                                String format = String.format("javascript:(function(){try{var css=document.createElement('style');css.innerHTML = '%s{display:none!important;}'; document.head.appendChild(css);}catch(e){}})();", Arrays.copyOf(new Object[]{escapedSelector}, 1));
                                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                                webView.evaluateJavascript(format, null);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes the database row if one matches exactly and removes the set entry either way; the
     * result reports only whether the set held the string.
     */
    public static boolean removeBlockedDomain(String domain) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        matchCache.clear();
        FilterRuleDaoImpl dao = (FilterRuleDaoImpl) AppDatabase.getDatabase().filterRuleDao();
        Rule existing = dao.getByUrl(domain);
        if (existing != null) {
            dao.delete(existing);
        }
        return blockRules.remove(domain);
    }

    /**
     * Looks up the "@@"-prefixed row and removes the bare string from exceptionRules, mirroring
     * addExceptionRule.
     */
    public static boolean removeExceptionRule(String domain) {
        FilterRuleDaoImpl dao = (FilterRuleDaoImpl) AppDatabase.getDatabase().filterRuleDao();
        String domain2 = "@@" + domain;
        Rule existing = dao.getByUrl(domain2);
        if (existing != null) {
            dao.delete(existing);
        }
        return exceptionRules.remove(domain);
    }
}
