/*
 * Pretty-prints JSON text on a worker thread. A single pass tracks the nesting depth, whether it
 * is inside a string and whether the last string character was a backslash, and it emits line
 * breaks and indentation around brackets and commas. The result goes through the one-element
 * arrays out and completed, which are shared with the caller, before DispatchRunnable3 is queued
 * on the UI thread.
 */
package app.listeners;

import aa.cc.lee.JsonActivity;

import android.app.ProgressDialog;

/**
 * Worker of the JSON formatter: re-indents the text with four spaces per level, moving the
 * progress bar one step per character, then hands the result to DispatchRunnable3 on the UI
 * thread. Text inside strings is kept as it is; whitespace outside strings is replaced.
 */
public final class FileListFragment implements Runnable {

    public final JsonActivity activity;
    public final char[] json;
    public final ProgressDialog progressDialog;
    /**
     * One-element arrays, so the caller can read what is set here.
     */
    public final String[] out;
    public final boolean[] completed;
    public final String lineSeparator;

    public FileListFragment(JsonActivity activity, char[] json, ProgressDialog progressDialog, String[] out, boolean[] completed, String lineSeparator) {
        this.activity = activity;
        this.json = json;
        this.progressDialog = progressDialog;
        this.out = out;
        this.completed = completed;
        this.lineSeparator = lineSeparator;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder();
        int level = 0;
        boolean inString = false;
        // Set after a backslash inside a string, so the next character, such as the quote in \",
        // does not end the string.
        boolean escaped = false;
        for (int i = 0; i < json.length; i++) {
            char c = json[i];
            // Moves one step per input character, including the whitespace that gets dropped.
            progressDialog.setProgress(i + 1);
            if (inString) {
                sb.append(c);
                if (escaped) {
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    inString = true;
                    sb.append(c);
                    break;
                // Example: {"a":[1,2]} becomes { / 4 spaces "a": [ / 8 spaces 1, / 8 spaces 2 / 4
                // spaces ] / }, where each slash is a line break.
                case '{':
                case '[':
                    sb.append(c);
                    level++;
                    newLine(sb, level);
                    break;
                case '}':
                case ']':
                    // More closers than openers push level below zero, and newLine then adds no
                    // indent.
                    level--;
                    newLine(sb, level);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c);
                    newLine(sb, level);
                    break;
                case ':':
                    sb.append(": ");
                    break;
                case ' ':
                case '\t':
                case '\n':
                case '\r':
                    break;
                default:
                    sb.append(c);
            }
        }
        // Empty input gives an empty result.
        out[0] = sb.toString();
        // Order: the result is stored, then the flag, then the UI task is queued.
        completed[0] = true;
        activity.runOnUiThread(new DispatchRunnable3(activity, progressDialog, out));
    }

    private void newLine(StringBuilder sb, int level) {
        sb.append(lineSeparator);
        for (int i = 0; i < level; i++) {
            sb.append("    ");
        }
    }
}
