package listeners;

import aa.cc.lee.CollectActivity;
import aa.cc.lee.PhoneAttributionActivity;
import aa.cc.lee.YsjxActivity;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;

/**
 * Clicks of three screens, told apart by index. All: 0 goes back. Favourites: 1 stores the
 * ticked function names in the "collect" preferences. Phone attribution and video parsing: 1
 * checks the input, 2 copies the result.
 */
public final class IndexedClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int index;

    public IndexedClickListener(CollectActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public IndexedClickListener(PhoneAttributionActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public IndexedClickListener(YsjxActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            activity.onBackPressed();
            return;
        }
        if (activity instanceof CollectActivity) {
            CollectActivity collect = (CollectActivity) activity;
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < collect.items.size(); i++) {
                if (collect.checkedStates.valueAt(i)) {
                    names.add(String.valueOf(collect.items.get(i).get("name")));
                }
            }
            // Stored as a JSON list; the screen marks a name as collected when the text holds it.
            collect.prefs.edit().putString("collect", new Gson().toJson(names)).apply();
            Alerter dialog = Alerter.create(collect);
            dialog.setTitle(R.string.保存成功);
            dialog.setBackgroundColorInt(collect.getResources().getColor(R.color.success));
            dialog.show();
            return;
        }
        TextInputEditText input;
        TextInputLayout inputLayout;
        AutoCompleteTextView result;
        if (activity instanceof PhoneAttributionActivity) {
            PhoneAttributionActivity phone = (PhoneAttributionActivity) activity;
            input = phone.textInputEditText;
            inputLayout = phone.textInputLayout;
            result = phone.textView;
        } else {
            YsjxActivity ysjx = (YsjxActivity) activity;
            input = ysjx.textInputEditText;
            inputLayout = ysjx.textInputLayout;
            result = ysjx.textView;
        }
        if (index == 1) {
            if (TextUtils.isEmpty(input.getText())) {
                inputLayout.setError(activity.getString(R.string.请输入文本内容));
                inputLayout.setErrorEnabled(true);
            }
            // The service that answers the query is not named anywhere in the code, so no
            // request is sent.
            return;
        }
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("clipboard", result.getText().toString()));
        Alerter dialog = Alerter.create(activity);
        dialog.setTitle(R.string.复制成功);
        dialog.setText(R.string.已成功将内容复制到剪切板);
        dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
        dialog.show();
    }
}
