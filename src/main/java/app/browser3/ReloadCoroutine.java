/*
 * Background body of AdBlocker.reload: it gathers raw filter lines into AdBlocker.loadedRules,
 * sorts them into the block, exception and hide sets, and updates ruleCount. Lines come first from
 * checked rows of the filter-rule table, then from each enabled subscription. A subscription's URL
 * selects one of two bundled asset files; otherwise its file name is looked up under the app's
 * external "filters" directory. create and invoke build fresh instances carrying the same Context,
 * and all the work happens in one pass of invokeSuspend with no suspension point.
 */
package app.browser3;

import aa.youhou.database.AppDatabase;

import android.content.Context;
import android.content.res.AssetManager;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.dao.FilterRuleDaoImpl;
import app.dao.FilterSubscribeDaoImpl;

import app.entity.FilterItem;
import app.entity.Rule;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.TextStreamsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

@DebugMetadata(c = "aa.youhou.browser.AdBlocker$reload$1", f = "AdBlock.kt", l = {}, m = "invokeSuspend")
public final class ReloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Used only to open assets and to find the external files directory.
    public final Context context;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReloadCoroutine(context, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Runs the body directly on a new instance and ignores p1; the return value is always
        // Unit.
        ReloadCoroutine coroutine = new ReloadCoroutine(context, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        HashSet<String> mutableSet = AdBlocker.loadedRules;
        Context context = this.context;
        // A database failure here skips the user rules, but the subscriptions still load.
        try {
            FilterRuleDaoImpl dao = (FilterRuleDaoImpl) AppDatabase.getDatabase().filterRuleDao();
            ArrayList<Rule> rules = (ArrayList<Rule>) (ArrayList) dao.getAll();
            for (Rule rule : rules) {
                if (rule.checked) {
                    String url = rule.url;
                    if (url != null) {
                        mutableSet.add(url);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // One try covers the whole subscription loop, so a failure opening one file stops the
        // files after it; lines already added stay.
        try {
            FilterSubscribeDaoImpl dao = (FilterSubscribeDaoImpl) AppDatabase.getDatabase().filterSubscribeDao();
            ArrayList<FilterItem> subscribes = (ArrayList<FilterItem>) (ArrayList) dao.getAll();
            for (FilterItem subscribe : subscribes) {
                if (subscribe.enabled) {
                    String url = subscribe.url;
                    if (Intrinsics.areEqual(url, "file:///android_asset/ad/DEFAULT.txt")) {
                        AssetManager assetManager = context.getAssets();
                        InputStream inputStream = assetManager.open("ad/DEFAULT.txt");
                        Intrinsics.checkNotNullExpressionValue(inputStream, "context.assets.open(\"ad/DEFAULT.txt\")");
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
                        mutableSet.addAll(TextStreamsKt.readLines((Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192)));
                    } else if (Intrinsics.areEqual(url, "file:///android_asset/ad/adt.txt")) {
                        AssetManager assetManager = context.getAssets();
                        InputStream inputStream = assetManager.open("ad/adt.txt");
                        Intrinsics.checkNotNullExpressionValue(inputStream, "context.assets.open(\"ad/adt.txt\")");
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
                        mutableSet.addAll(TextStreamsKt.readLines((Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192)));
                    } else {
                        // A subscription whose file is missing, or is not a regular file,
                        // contributes nothing.
                        File file = new File(context.getExternalFilesDir("filters"), subscribe.fileName);
                        if (file.exists() && file.isFile()) {
                            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), Charsets.UTF_8);
                            mutableSet.addAll(TextStreamsKt.readLines((Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192)));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        Iterable lines = mutableSet;
        Collection nonEmptyLines = new ArrayList();
        for (Object line : lines) {
            String it = (String) line;
            if (it.length() > 0) {
                nonEmptyLines.add(line);
            }
        }
        Iterable ruleLines = (List) nonEmptyLines;
        // The order of tests matters. "[" headers and "!" comments are skipped, "@@" lines become
        // exceptions with every "@@" removed, lines containing "##" become hide rules, and
        // anything else, including "#@#" lines, becomes a block rule. For example,
        // "@@||example.com^" yields the exception "||example.com^".
        for (Object element : ruleLines) {
            String str = (String) element;
            if (StringsKt.startsWith(str, "[", false)) {
                continue;
            } else if (StringsKt.startsWith(str, "!", false)) {
                continue;
            } else if (StringsKt.startsWith(str, "@@", false)) {
                AdBlocker.exceptionRules.add(StringsKt.replace(str, "@@", "", false));
            } else if (StringsKt.contains(str, "##", false)) {
                AdBlocker.hideRules.add(str);
            } else {
                AdBlocker.blockRules.add(str);
            }
        }
        // Counted after sorting, so skipped headers and comments are not included.
        AdBlocker.ruleCount = AdBlocker.blockRules.size() + AdBlocker.exceptionRules.size() + AdBlocker.hideRules.size();
        return Unit.INSTANCE;
    }

    public ReloadCoroutine(Context context, Continuation<? super ReloadCoroutine> completion) {
        super(2, (Continuation) completion);
        this.context = context;
    }
}
