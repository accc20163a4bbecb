/*
 * Reacts to list item taps in one of three ways chosen by mode, and what target and data hold
 * depends on that mode. Modes 0 and 1 come from the TransactionActivity constructor. The tapped
 * label picks the source or target language code, stores it on the activity and shows the label on
 * button1 or button2. Mode 2 always comes from the list constructor: the tapped entry's value is
 * read as the path of a UTF-8 JSON file, and its report and device fields are shown in a Material
 * dialog titled with the entry's name.
 */
package app.listeners;

import aa.cc.lee.TransactionActivity;
import aa.leke.zz.R;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.files.NameValue;

import kotlin.io.FilesKt;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public final class MultiItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 0 picks the source language and 1 the target language; any other value runs the file-report
     * branch, which expects the list and Context from the second constructor.
     */
    public final int mode;
    /**
     * Holds the TransactionActivity in modes 0 and 1 and the List of NameValue entries in mode 2;
     * data holds the matching label array or the Context.
     */
    public final Object target;
    public final Object data;

    public MultiItemClickListener(TransactionActivity activity, String[] items, int mode) {
        this.mode = mode;
        this.target = activity;
        this.data = items;
    }

    public MultiItemClickListener(List<NameValue> listItems, Context context) {
        this.mode = 2;
        this.target = listItems;
        this.data = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0: {
                TransactionActivity activity = (TransactionActivity) target;
                String[] items = (String[]) data;
                // The dialog is dismissed before matching, so it closes even when the tapped label
                // matches no known language and nothing else changes.
                activity.sourceDialog.dismiss();
                // Each known label is compared on its own against the activity's string resources.
                // For example, a tap on the entry equal to R.string.英语 sets sourceLanguage to en
                // and copies that label onto button1. Only the source list maps an entry to the
                // code auto.
                String selected = items[position];
                if (selected.equals(activity.getString(R.string.自动检测))) {
                    activity.sourceLanguage = "auto";
                    activity.button1.setText(activity.getString(R.string.自动检测));
                }
                if (selected.equals(activity.getString(R.string.简体中文))) {
                    activity.sourceLanguage = "zh-cn";
                    activity.button1.setText(activity.getString(R.string.简体中文));
                }
                if (selected.equals(activity.getString(R.string.英语))) {
                    activity.sourceLanguage = "en";
                    activity.button1.setText(activity.getString(R.string.英语));
                }
                if (selected.equals(activity.getString(R.string.日语))) {
                    activity.sourceLanguage = "ja";
                    activity.button1.setText(activity.getString(R.string.日语));
                }
                if (selected.equals(activity.getString(R.string.韩语))) {
                    activity.sourceLanguage = "ko";
                    activity.button1.setText(activity.getString(R.string.韩语));
                }
                if (selected.equals(activity.getString(R.string.法语))) {
                    activity.sourceLanguage = "fr";
                    activity.button1.setText(activity.getString(R.string.法语));
                }
                if (selected.equals(activity.getString(R.string.俄语))) {
                    activity.sourceLanguage = "ru";
                    activity.button1.setText(activity.getString(R.string.俄语));
                }
                if (selected.equals(activity.getString(R.string.繁体中文))) {
                    activity.sourceLanguage = "zh-tw";
                    activity.button1.setText(activity.getString(R.string.繁体中文));
                }
                break;
            }
            case 1: {
                TransactionActivity activity = (TransactionActivity) target;
                String[] items = (String[]) data;
                activity.targetDialog.dismiss();
                // With no auto entry here, targetLanguage can only be set to a concrete code such
                // as zh-cn, en or zh-tw.
                String selected = items[position];
                if (selected.equals(activity.getString(R.string.简体中文))) {
                    activity.targetLanguage = "zh-cn";
                    activity.button2.setText(activity.getString(R.string.简体中文));
                }
                if (selected.equals(activity.getString(R.string.英语))) {
                    activity.targetLanguage = "en";
                    activity.button2.setText(activity.getString(R.string.英语));
                }
                if (selected.equals(activity.getString(R.string.日语))) {
                    activity.targetLanguage = "ja";
                    activity.button2.setText(activity.getString(R.string.日语));
                }
                if (selected.equals(activity.getString(R.string.韩语))) {
                    activity.targetLanguage = "ko";
                    activity.button2.setText(activity.getString(R.string.韩语));
                }
                if (selected.equals(activity.getString(R.string.法语))) {
                    activity.targetLanguage = "fr";
                    activity.button2.setText(activity.getString(R.string.法语));
                }
                if (selected.equals(activity.getString(R.string.俄语))) {
                    activity.targetLanguage = "ru";
                    activity.button2.setText(activity.getString(R.string.俄语));
                }
                if (selected.equals(activity.getString(R.string.繁体中文))) {
                    activity.targetLanguage = "zh-tw";
                    activity.button2.setText(activity.getString(R.string.繁体中文));
                }
                break;
            }
            case 2:
            default: {
                try {
                    List<NameValue> items = (List<NameValue>) target;
                    Context context = (Context) data;
                    NameValue item = items.get(position);
                    // item.value must be a readable file path, because the whole file is read as
                    // UTF-8 text before it is parsed.
                    File file = new File(item.value);
                    String content = FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
                    JSONObject jsonObject = new JSONObject(content);
                    // optString returns an empty string for a missing key, so a file without
                    // report or device still opens a dialog with that part blank.
                    String reason = jsonObject.optString("report");
                    String info = jsonObject.optString("device");
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
                    builder.setTitle(items.get(position).name);
                    // The three newlines leave two empty lines between the report text and the
                    // device text.
                    builder.setMessage(reason + "\n\n\n" + info);
                    builder.show();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
                break;
            }
        }
    }

    // Rethrows the original exception unchanged, since the listener method declares no checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
