/*
 * Runs one of two actions on a string captured at construction, chosen by kind, against its owning
 * BrowserFragment. Kind 1 splits the text on "·" into entries, wraps each as a PhotoType and opens
 * a PhotoGridFragment, or shows a toast when the text is empty once its quotes are removed. Kind 0
 * and every other kind share one body: one leading and one trailing double quote are stripped, the
 * rest is parsed as HTML, and its plain text is spoken through the fragment's textToSpeech.
 */
package app.browser;

import aa.leke.zz.R;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import app.files.PhotoType;
import app.util3.UiUtils;

import kotlin.text.StringsKt;


import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleActionTask implements Runnable {

    public final int kind;
    public final BrowserFragment owner;
    public ArticleActionTask(String text, BrowserFragment owner, int kind) {
        this.kind = kind;
        this.text = text;
        this.owner = owner;
    }
    
    public final String text;
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String str = text;
                BrowserFragment tmp = owner;
                Intrinsics.checkNotNullParameter(tmp, "this$0");
                Intrinsics.checkNotNullExpressionValue(str, "str");
                // Removes at most one quote at each end, so "\"<p>Hi</p>\"" becomes "<p>Hi</p>"
                // while quotes inside the text are kept.
                Pattern compile = Pattern.compile("^\"|\"$");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
                String replaceAll = compile.matcher(str).replaceAll("");
                Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                TextToSpeech textToSpeech = tmp.textToSpeech;
                // When the fragment has no TextToSpeech instance the task ends silently.
                if (textToSpeech != null) {
                    // Jsoup's wholeText returns the text of all nodes with tags dropped and
                    // whitespace left as is, so "<p>Hi</p>" is spoken as "Hi".
                    String plainText = Jsoup.parse(replaceAll).wholeText();
                    Bundle bundle = new Bundle();
                    // "volume" is the TextToSpeech volume parameter on a 0 to 1 scale, so speech
                    // plays at a tenth of full volume.
                    bundle.putFloat("volume", 0.1f);
                    // Queue mode 0 is QUEUE_FLUSH, so anything still queued or being spoken is
                    // dropped; "rss" is the utterance id.
                    textToSpeech.speak(plainText, 0, bundle, "rss");
                    return;
                }
                return;
            }
            case 1: {
                String it = text;
                BrowserFragment tmp = owner;
                Intrinsics.checkNotNullParameter(tmp, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Unlike the other branches, this removes every double quote, not just those at
                // the ends.
                String replace = StringsKt.replace(it, "\"", "", false);
                if (!(replace.length() == 0)) {
                    // Collapses a "·" followed by commas into a single "·", e.g. "a·,,b·" becomes
                    // "a·b·".
                    Pattern compile = Pattern.compile("·,+");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
                    String replaceAll = compile.matcher(replace).replaceAll("·");
                    Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // Cuts at the last "·", so "a·b·" becomes "a·b"; anything after the last
                    // separator is discarded.
                    String substring = replaceAll.substring(0, StringsKt.lastIndexOf(replaceAll, "·", replaceAll.length() - 1, false));
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    ArrayList arrayList = new ArrayList();
                    // Each maximal run of characters other than "·" is one entry, so "a·b" yields
                    // "a" and "b" in that order.
                    Matcher matcher = Pattern.compile("[^·]+").matcher(substring);
                    while (matcher.find()) {
                        arrayList.add(new PhotoType(0, matcher.group(), null, 4));
                    }
                    tmp.showDialogFragment(new PhotoGridFragment(arrayList));
                    return;
                }
                Context requireContext = tmp.requireContext();
                String string = tmp.getString(R.string.toast_no_pictures_on_this_page);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_no_pictures_on_this_page)");
                UiUtils.showToastText(requireContext, string);
                return;
            }
            default: {
                String str2 = text;
                BrowserFragment tmp = owner;
                Intrinsics.checkNotNullParameter(tmp, "this$0");
                Intrinsics.checkNotNullExpressionValue(str2, "str");
                Pattern compile2 = Pattern.compile("^\"|\"$");
                Intrinsics.checkNotNullExpressionValue(compile2, "compile(pattern)");
                String replaceAll2 = compile2.matcher(str2).replaceAll("");
                Intrinsics.checkNotNullExpressionValue(replaceAll2, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                TextToSpeech textToSpeech2 = tmp.textToSpeech;
                if (textToSpeech2 != null) {
                    String plainText2 = Jsoup.parse(replaceAll2).wholeText();
                    Bundle bundle2 = new Bundle();
                    bundle2.putFloat("volume", 0.1f);
                    textToSpeech2.speak(plainText2, 0, bundle2, "rss");
                    return;
                }
                return;
            }
        }
    }
}
