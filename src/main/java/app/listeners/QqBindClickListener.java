package app.listeners;

import aa.cc.lee.MainActivity;
import aa.cc.lee.QqVoiceActivity;
import aa.cc.lee.SearchImageActivity;
import aa.leke.zz.R;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.IOException;

/**
 * OK button of two dialogs: the launcher's first-run consent (mode 0) and the QQ voice tool's
 * "bind QQ" dialog (mode 1), and the save button of the reverse image search's picture dialog (mode 2).
 */
public final class QqBindClickListener implements View.OnClickListener {

    public final int mode;
    public final Object activity;
    public final CheckBox check;
    public final File policyFile;
    public final TextInputEditText input;
    public final TextInputLayout inputLayout;
    public final Dialog dialog;
    public final ImageView image;
    public final String url;

    public QqBindClickListener(MainActivity activity, CheckBox check, Dialog dialog, File policyFile) {
        this.mode = 0;
        this.activity = activity;
        this.check = check;
        this.dialog = dialog;
        this.policyFile = policyFile;
        this.input = null;
        this.inputLayout = null;
        this.image = null;
        this.url = null;
    }

    public QqBindClickListener(QqVoiceActivity activity, TextInputEditText input, TextInputLayout inputLayout, Dialog dialog) {
        this.mode = 1;
        this.activity = activity;
        this.input = input;
        this.inputLayout = inputLayout;
        this.dialog = dialog;
        this.check = null;
        this.policyFile = null;
        this.image = null;
        this.url = null;
    }

    public QqBindClickListener(SearchImageActivity activity, Dialog dialog, ImageView image, String url) {
        this.mode = 2;
        this.activity = activity;
        this.dialog = dialog;
        this.image = image;
        this.url = url;
        this.check = null;
        this.policyFile = null;
        this.input = null;
        this.inputLayout = null;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            MainActivity mainActivity = (MainActivity) activity;
            if (!check.isChecked()) {
                Toast.makeText(mainActivity, R.string.请先阅读并同意服务协议和隐私政策, Toast.LENGTH_SHORT).show();
                return;
            }
            // The marker file records the consent; MainActivity checks it on every start.
            try {
                policyFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
            UMConfigure.submitPolicyGrantResult(mainActivity.getApplicationContext(), true);
            UMConfigure.init(mainActivity.getApplicationContext(), "YOUR_UMENG_APP_KEY", "乐可", 1, null);
            File dir = new File("/storage/emulated/0/A乐可/下载/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else if (mode == 2) {
            dialog.dismiss();
            // The picture is fetched and copied into /A乐可/以图搜图/ off the main thread.
            new Thread(new DispatchRunnable3((SearchImageActivity) activity, image, url)).start();
        } else {
            QqVoiceActivity qqVoiceActivity = (QqVoiceActivity) activity;
            if (TextUtils.isEmpty(input.getText())) {
                inputLayout.setError(qqVoiceActivity.getString(R.string.请输入QQ号));
                inputLayout.setErrorEnabled(true);
                return;
            }
            // The bound number names the QQ data folder the voice files are copied into.
            qqVoiceActivity.preferences.edit().putString("qq", input.getText().toString()).apply();
            qqVoiceActivity.qqzh.setText(input.getText().toString());
            dialog.dismiss();
        }
    }
}
