/*
 * Handles the buttons of PictureUrlActivity. Kind 0 goes back, and kind 1 launches the image
 * picker with request code 101. Kind 2 uploads the file whose path is in lj as a multipart
 * HttpRequest and lets UploadCallback handle the reply; an empty lj shows an error Alerter
 * instead. Any other kind copies the text of textView to the clipboard and shows a success
 * Alerter.
 */
package app.listeners;

import aa.cc.lee.PictureUrlActivity;
import aa.leke.zz.R;

import app.dialog.UiHelper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

import com.tapadoo.alerter.Alerter;
import http.HttpRequest;

public final class PictureUrlClickListener implements View.OnClickListener {

    public final int kind;
    public final PictureUrlActivity activity;

    public PictureUrlClickListener(PictureUrlActivity activity, int index) {
        this.kind = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                PictureUrlActivity activity = this.activity;
                activity.onBackPressed();
                break;
            }
            case 1: {
                PictureUrlActivity activity = this.activity;
                activity.startActivityForResult(activity.pickImageIntent, 101);
                break;
            }
            case 2: {
                PictureUrlActivity activity = this.activity;
                if (TextUtils.isEmpty(activity.lj.getText().toString())) {
                    Alerter dialog = Alerter.create(activity);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请先选择图片);
                    dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                    dialog.show();
                } else {
                    UiHelper.showLoadingDialog(activity);
                    // Builds the upload request to a fixed endpoint, tied to the activity.
                    HttpRequest request = HttpRequest.create(activity, "http://pic.sogou.com/pic/upload_pic.jsp");
                    request.addHeader("Charset", "UTF-8");
                    // The lj text is used directly as the path of the file sent under the form
                    // field "File".
                    request.addFile("File", new File(activity.lj.getText().toString()));
                    // The callback is set before send, so the response can reach UploadCallback.
                    request.callback = new UploadCallback(activity);
                    request.send();
                }
                break;
            }
            default: {
                PictureUrlActivity activity = this.activity;//获取cm
                // Uses the clicked view's context for the clipboard service; the Alerter below
                // also casts that context to Activity, so this button must live directly in an
                // Activity.
                ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);//创建ClipData对象
                ClipData clipData = ClipData.newPlainText("clipboard", activity.textView.getText().toString());//添加ClipData对象到ClipboardManager中
                cmb.setPrimaryClip(clipData);
                Alerter dialog = Alerter.create((Activity) v.getContext());
                dialog.setTitle(R.string.复制成功);
                dialog.setText(R.string.已成功将内容复制到剪切板);
                dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
                dialog.show();
                break;
            }
        }
    }
}
