/*
 * One click listener serves six unrelated buttons. Each constructor fixes mode and fills only the
 * fields its branch reads, leaving the others null. activity holds the owning activity or fragment
 * as an Object, and onClick casts it back by mode, so mode and owner type always come as a pair
 * from one constructor. Branches that read a text field refuse an empty one: they set an error on
 * its layout and return with the dialog still open. Otherwise they store the value, refresh the
 * owner and dismiss the dialog.
 */
package app.listeners;

import aa.cc.lee.MainActivity;
import aa.cc.lee.QqVoiceActivity;
import aa.cc.lee.SearchImageActivity;
import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import app.browser.RuleSubscribeFragment;
import app.browser.WebSetupListFragment;
import app.dao.FilterSubscribeDaoImpl;
import app.entity.FilterItem;
import app.dao.SpeedDialDao;
import app.dao.SpeedDialDaoImpl;
import app.files.ShortcutItem;
import app.model.FileItem;
import app.share.ExploreDialogFragment;
import entity.SiteRule;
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
 * "bind QQ" dialog (mode 1), and the save button of the reverse image search's picture dialog (mode 2);
 * the "add to speed dial" badge of the explore shortcuts (mode 3) and the OK button of the site settings'
 * "add domain" dialog (mode 4), and the OK button of the rule subscriptions' "subscribe online rules" dialog (mode 5).
 */
public final class QqBindClickListener implements View.OnClickListener {

    /**
     * Set only by the constructors; onClick tests 5, 3, 4, 0 and 2 in that order and treats
     * anything else as the bind dialog of mode 1.
     */
    public final int mode;
    /**
     * MainActivity for mode 0, QqVoiceActivity for 1 and SearchImageActivity for 2; for modes 3, 4
     * and 5 it holds the fragment.
     */
    public final Object activity;
    public final CheckBox check;
    /**
     * Marker file created in mode 0 when consent is given.
     */
    public final File policyFile;
    public final TextInputEditText input;
    public final TextInputLayout inputLayout;
    public final Dialog dialog;
    /**
     * The picture to save in mode 2, or in mode 3 the badge whose icon shows whether the shortcut
     * is in the speed dial.
     */
    public final ImageView image;
    public final String url;
    /**
     * Not final: only the mode 3 constructor assigns dao and item, and the others leave them null.
     */
    public SpeedDialDao dao;
    public ShortcutItem item;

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

    public QqBindClickListener(SpeedDialDao dao, ShortcutItem item, ExploreDialogFragment.ShortcutGridFragment fragment, ImageView badge) {
        this.mode = 3;
        this.activity = fragment;
        this.dao = dao;
        this.item = item;
        this.image = badge;
        this.check = null;
        this.policyFile = null;
        this.input = null;
        this.inputLayout = null;
        this.dialog = null;
        this.url = null;
    }

    public QqBindClickListener(TextInputEditText input, WebSetupListFragment fragment, Dialog dialog, TextInputLayout inputLayout) {
        this.mode = 4;
        this.activity = fragment;
        this.input = input;
        this.inputLayout = inputLayout;
        this.dialog = dialog;
        this.check = null;
        this.policyFile = null;
        this.image = null;
        this.url = null;
    }

    public QqBindClickListener(TextInputEditText input, RuleSubscribeFragment fragment, TextInputLayout inputLayout, Dialog dialog) {
        this.mode = 5;
        this.activity = fragment;
        this.input = input;
        this.inputLayout = inputLayout;
        this.dialog = dialog;
        this.check = null;
        this.policyFile = null;
        this.image = null;
        this.url = null;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 5) {
            RuleSubscribeFragment fragment = (RuleSubscribeFragment) activity;
            // TextUtils.isEmpty refuses only a zero-length field; text made only of spaces passes
            // and is trimmed afterwards.
            if (TextUtils.isEmpty(input.getText())) {
                inputLayout.setError(fragment.getString(R.string.setting_summary_toolbar_content_url));
                inputLayout.setErrorEnabled(true);
                return;
            }
            // The typed url becomes an enabled subscription, named after the file it points to;
            // its rule file is fetched off the main thread into the "filters" directory.
            String filterUrl = input.getText().toString().trim();
            FilterItem filterItem = new FilterItem(filterUrl, filterUrl, true);
            filterItem.title = filterItem.getFileName();
            ((FilterSubscribeDaoImpl) fragment.dao).insert(filterItem);
            // The item is saved through the dao first and then appended to the list the adapter
            // shows, so the new row's index is size() - 1 after the add.
            fragment.rules.add(filterItem);
            fragment.adapter.notifyItemInserted(fragment.rules.size() - 1);
            new Thread(() -> RuleSubscribeFragment.downloadFilter(fragment, filterItem)).start();
            // The dialog closes without waiting for the download.
            dialog.dismiss();
            return;
        }
        if (mode == 3) {
            // The badge toggles the shortcut's script in the speed dial's root folder.
            FileItem done = ((SpeedDialDaoImpl) dao).findByUrl(item.script);
            if (done == null) {
                // The fourth value is the count of entries already under "/", e.g. 4 when four
                // exist.
                dao.insert(new FileItem(item.title, item.script, null, ((SpeedDialDaoImpl) dao).getByParent("/").size()));
                image.setImageResource(R.drawable.ic_grid_done);
            } else {
                dao.delete(done);
                image.setImageResource(R.drawable.ic_tabs_add);
            }
            // Mode 3 has no dialog, so it returns before any dismiss.
            return;
        }
        if (mode == 4) {
            WebSetupListFragment fragment = (WebSetupListFragment) activity;
            if (TextUtils.isEmpty(input.getText())) {
                inputLayout.setError(fragment.getString(R.string.setting_summary_toolbar_content_domain));
                inputLayout.setErrorEnabled(true);
                return;
            }
            // A new domain starts with every site setting at 0; the list is reloaded from the dao.
            AppDatabase.getDatabase().webSetupDao().insert(new SiteRule(input.getText().toString().trim(), 0, 0, 0, 0, false));
            // onHiddenChanged(false) is called directly to run the fragment's reload without any
            // change in visibility.
            fragment.onHiddenChanged(false);
            dialog.dismiss();
            return;
        }
        if (mode == 0) {
            MainActivity mainActivity = (MainActivity) activity;
            // With the box unticked only a toast shows; the dialog stays open and nothing is
            // recorded.
            if (!check.isChecked()) {
                Toast.makeText(mainActivity, R.string.请先阅读并同意服务协议和隐私政策, Toast.LENGTH_SHORT).show();
                return;
            }
            // The marker file records the consent; MainActivity checks it on every start.
            try {
                // A failure to create the file is only logged; the dialog still closes and the SDK
                // still starts.
                policyFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
            // Both calls take the application context, so the SDK gets no reference to the
            // activity; the grant is reported before init is called.
            UMConfigure.submitPolicyGrantResult(mainActivity.getApplicationContext(), true);
            // 1 is UMConfigure's device-type code for a phone, and the push secret is null.
            UMConfigure.init(mainActivity.getApplicationContext(), "YOUR_UMENG_APP_KEY", "乐可", 1, null);
            // The download folder, with any missing parents, is made only after consent; an
            // existing folder is left as it is.
            File dir = new File("/storage/emulated/0/A乐可/下载/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else if (mode == 2) {
            // The dialog is closed first, so the save runs with nothing left open over the
            // activity.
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
            // The label shows the same text that was stored; apply() writes the preference in the
            // background.
            qqVoiceActivity.qqzh.setText(input.getText().toString());
            dialog.dismiss();
        }
    }
}
