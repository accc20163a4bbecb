/*
 * Refreshes two local word files as a coroutine body, using a BrowserFragment for its context. It
 * first downloads a remote text file decoded as GBK. If that yields any lines, they are written
 * joined by "|" to suggest.txt in the app's files directory. It then reads the
 * sp_search_panel_topwords setting, fetches the matching list through Helper and writes the titles
 * the same way to topwords.txt. Errors inside the try never reach the caller; anything other than
 * a failed download is printed and ends the job.
 */
package app.browser;

import aa.youhou.utils.Helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.files.HotItem;
import kotlin.io.TextStreamsKt;
import kotlin.io.FilesKt;
import app.util2.SettingsPrefs;
import app.util3.AppUtils;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "aa.youhou.ui.fragment.BrowserFragment$lastInit$4",
        f = "BrowserFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadSuggestionsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment owner;

    public LoadSuggestionsJob(BrowserFragment owner, Continuation<? super LoadSuggestionsJob> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Continuation continuation = (Continuation) o2;
        LoadSuggestionsJob job = new LoadSuggestionsJob(owner, continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Helper helper = Helper.INSTANCE;
        // getContext is null once the fragment is detached. requireActivity then throws if there
        // is no activity either, and that exception comes before the try below.
        Context context = owner.getContext();
        if (context == null) {
            context = owner.requireActivity();
        }

        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Charset charset = Charset.forName("GBK");
            Intrinsics.checkNotNullExpressionValue(charset, "forName(\"GBK\")");
            String url = "http://keywords.example/key.txt";
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(charset, "charset");
            String keywords;
            // a failed download only leaves the keyword list empty
            try {
                // The stream is closed in both outcomes. On a read failure, closeQuietly receives
                // the error and the error is rethrown, landing in the catch that sets keywords to
                // null.
                InputStream input = (new URL("http://keywords.example/key.txt")).openStream();

                try {
                    Intrinsics.checkNotNullExpressionValue(input, "input");
                    InputStreamReader inputReader = new InputStreamReader(input, charset);
                    BufferedReader bufferedReader;
                    // An InputStreamReader is never a BufferedReader, so this always wraps it with
                    // an 8192-char buffer.
                    if ((Object) inputReader instanceof BufferedReader) {
                        bufferedReader = (BufferedReader) (Object) inputReader;
                    } else {
                        bufferedReader = new BufferedReader(inputReader, 8192);
                    }

                    keywords = TextStreamsKt.readText(bufferedReader);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        AppUtils.closeQuietly(input, error);
                        throw rethrown;
                    }
                }

                AppUtils.closeQuietly(input, null);
            } catch (Exception readError) {
                keywords = null;
            }

            Collection lines;
            if (keywords == null) {
                lines = null;
            } else {
                lines = TextStreamsKt.readLines(new StringReader(keywords));
            }

            // An empty or failed download writes nothing, so a suggest.txt from an earlier run
            // stays as it was.
            if (lines != null && !lines.isEmpty()) {
                File suggestFile = new File(context.getFilesDir(), "suggest.txt");
                if (!suggestFile.exists()) {
                    suggestFile.createNewFile();
                }

                // A limit of -1 means no truncation, so the "..." marker is never used. For
                // example, lines "a" and "b" are written as "a|b" in UTF-8, replacing the file's
                // contents.
                String data1 = CollectionsKt.joinToString(lines, "|", "", "", -1, "...", (Function1) null);
                FilesKt.writeText(suggestFile, data1, kotlin.text.Charsets.UTF_8);
            }

            SettingsPrefs settings = SettingsPrefs.INSTANCE;
            // The setting is stored as a string and defaults to "1". A non-numeric value makes
            // parseInt throw; the outer catch prints it and the top-word file is skipped.
            String mode = SettingsPrefs.getPrefs().getString("sp_search_panel_topwords", "1");
            Intrinsics.checkNotNull(mode);
            int topWords = Integer.parseInt(mode);

            Collection words = null;
            ArrayList titles;
            // Values 1, 2 and 4 map HotItem lists to their titles, and 3 already returns titles.
            // Any other number leaves words null, so nothing is written.
            switch (topWords) {
                case 1:
                    List<HotItem> hotItems = helper.getBaiduHotList();
                    titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(hotItems, 10));
                    for (Iterator hotIterator = hotItems.iterator(); hotIterator.hasNext(); ) {
                        Object hotItem = hotIterator.next();
                        titles.add(((HotItem) hotItem).title);
                    }

                    words = titles;
                    break;
                case 2:
                    List<HotItem> altItems = helper.getWeiboHotList();
                    titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(altItems, 10));

                    for (Iterator altIterator = altItems.iterator(); altIterator.hasNext(); ) {
                        Object altItem = altIterator.next();
                        titles.add(((HotItem) altItem).title);
                    }

                    words = titles;
                    break;
                case 3:
                    words = helper.getZhihuTitles();
                    break;
                case 4:
                    List<HotItem> extraItems = helper.getTiebaHotTopics();
                    titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(extraItems, 10));

                    for (Iterator extraIterator = extraItems.iterator(); extraIterator.hasNext(); ) {
                        Object extraItem = extraIterator.next();
                        titles.add(((HotItem) extraItem).title);
                    }

                    words = titles;
                    break;
            }

            // As with suggestions, an empty list leaves an existing topwords.txt untouched.
            if (words != null && !words.isEmpty()) {
                File topWordsFile = new File(context.getFilesDir(), "topwords.txt");
                if (!topWordsFile.exists()) {
                    topWordsFile.createNewFile();
                }

                String data2 = CollectionsKt.joinToString(words, "|", "", "", -1, "...", (Function1) null);

                FilesKt.writeText(topWordsFile, data2, kotlin.text.Charsets.UTF_8);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadSuggestionsJob(owner, (Continuation) completion);
    }
}
