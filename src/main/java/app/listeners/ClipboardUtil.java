/*
 * Copies text to the clipboard as plain text under the given label after trimming leading and
 * trailing whitespace with Kotlin's trim. It then shows a toast from the given string resource id.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.util3.UiUtils;

import kotlin.text.StringsKt;

public final class ClipboardUtil {

    public static void copyToClipboard(String text, CharSequence label, ClipboardManager clipboardManager, Context context, int messageId) {
        String clean = StringsKt.trim(text).toString();
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, clean));
        UiUtils.showToastRes(context, messageId);
    }
}
