/*
 * One click handler for three buttons of the JSON screen, with the job picked by kind: 0 goes
 * back, 1 formats the input text, and any other value copies the output text to the clipboard and
 * shows a success banner. Formatting first checks that the input is not empty. It then opens a
 * horizontal progress dialog that cannot be cancelled and starts a background thread. That thread
 * receives the input characters, the dialog, the line separator, and two one-element arrays for
 * the output and a done flag.
 */
package app.listeners;

import aa.cc.lee.JsonActivity;
import aa.leke.zz.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tapadoo.alerter.Alerter;

public final class JsonClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final JsonActivity activity;

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // Empty input only flags the error on the layout; no dialog or thread is started.
                if (TextUtils.isEmpty(activity.textInputEditText.getText().toString())) {
                    activity.textInputLayout.setError("请输入Json内容");
                    activity.textInputLayout.setErrorEnabled(true);
                } else {
                    try {
                        char[] json = activity.textInputEditText.getText().toString().toCharArray();
                        String SystemLineSeparator = System.lineSeparator();
                        // One-element arrays act as shared slots that the worker thread can fill
                        // while the local references stay final.
                        boolean[] is_completed = {false};
                        String[] out = {""};
                        ProgressDialog progressDialog = new ProgressDialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                        //设置进度的等待方式
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setIndeterminate(false);
                        //设置ProgressDialog 最大值
                        progressDialog.setMax(json.length);
                        //设置ProgressDialog 提示信息
                        progressDialog.setMessage("正在格式化中...");
                        //设置ProgressDialog 是否可以按退回按键取消
                        progressDialog.setCancelable(false);
                        //让ProgressDialog显示
                        progressDialog.show();
                        //启动一个线程
                        new Thread(new FileListFragment(activity, json, progressDialog, out, is_completed, SystemLineSeparator)).start();
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", activity.textView.getText().toString()));
                final Alerter dialog = Alerter.create((Activity) view.getContext());
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
                dialog.show();
                break;
        }
    }

    public JsonClickListener(JsonActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
