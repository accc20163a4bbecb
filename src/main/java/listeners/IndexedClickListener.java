/*
 * One class handles clicks on three activities: the constructor overloads only restrict which
 * activity can be passed, and index picks the button. onClick goes back for index 0, then branches
 * on the activity's runtime type. On the favourites screen it saves from checkedStates. The two
 * query screens share one path: validate the input, URL-encode it onto that screen's service
 * address, and send an HttpRequest whose callback fills the result view. Any other index on those
 * screens copies the result view's text.
 */
package listeners;

import aa.cc.lee.CollectActivity;
import aa.cc.lee.PhoneAttributionActivity;
import aa.cc.lee.YsjxActivity;
import aa.cc.lee.YsjxResponseHandler;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.dialog.UiHelper;
import callback.ResponseCallback;
import http.HttpRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.tapadoo.alerter.Alerter;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Clicks of three screens, told apart by index. All: 0 goes back. Favourites: 1 stores the
 * ticked function names in the "collect" preferences. Phone attribution and video parsing: 1
 * checks the input and sends it, 2 copies the result.
 */
public final class IndexedClickListener implements View.OnClickListener {

    /**
     * The services of the two screens, followed by the typed text. They are not named in the code
     * that came down, so placeholder hosts under .example stand in: a stand-in server answers the
     * phone number with its region as plain text (RegionCallback), and the film page address with
     * JSON holding the playable "url" (YsjxResponseHandler).
     */
    public static final String PHONE_URL = "https://phoneregion.example/api/phone_region?phone=";
    public static final String PARSE_URL = "https://videoparse.example/api/video_parse?url=";

    public final Activity activity;
    public final int index;

    /**
     * All three overloads store the activity as a plain Activity, and onClick recovers the type
     * with instanceof.
     */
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
        // Index 0 means back on every screen, so it is checked before the activity type.
        if (index == 0) {
            activity.onBackPressed();
            return;
        }
        if (activity instanceof CollectActivity) {
            CollectActivity collect = (CollectActivity) activity;
            ArrayList<String> names = new ArrayList<>();
            // items and checkedStates are walked by the same index. Example: with rows 0 and 2 of
            // three ticked, the names of rows 0 and 2 are stored, in row order.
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
            // An empty input only marks the layout with an error: no request is made and no
            // loading dialog appears.
            if (TextUtils.isEmpty(input.getText())) {
                inputLayout.setError(activity.getString(R.string.请输入文本内容));
                inputLayout.setErrorEnabled(true);
                return;
            }
            // The query is not sent while UiHelper.isVpnConnected is true; the click returns
            // before any dialog is shown.
            if (UiHelper.isVpnConnected()) {
                return;
            }
            // The dialog opened here is dismissed by the response callback; RegionCallback does it
            // first thing.
            UiHelper.showLoadingDialog(activity);
            try {
                // Example: " abc def " is trimmed to "abc def" and encoded as abc+def before it is
                // appended to the service address.
                String text = URLEncoder.encode(input.getText().toString().trim(), "UTF-8");
                HttpRequest request;
                if (activity instanceof PhoneAttributionActivity) {
                    request = HttpRequest.create(activity, PHONE_URL + text);
                    request.callback = new RegionCallback((PhoneAttributionActivity) activity);
                } else {
                    request = HttpRequest.create(activity, PARSE_URL + text);
                    request.callback = new YsjxResponseHandler((YsjxActivity) activity);
                }
                request.addHeader("Charset", "UTF-8");
                request.send();
            } catch (Exception e) {
            }
            // Index 1 always stops here, so the copy below runs only for the other indices.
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

    /** Shows the region text of the reply in the phone screen's card. */
    public static final class RegionCallback extends ResponseCallback {
        public final PhoneAttributionActivity activity;

        public RegionCallback(PhoneAttributionActivity activity) {
            super(1);
            this.activity = activity;
        }

        @Override
        public void onResponse(String response, Exception error) {
            // This runs on the main thread because HttpRequest posts the callback there. The
            // loading dialog is dismissed on success and failure alike.
            UiHelper.loadingDialog.dismiss();
            if (error != null) {
                Alerter dialog = Alerter.create(activity);
                dialog.setTitle(R.string.温馨提示);
                dialog.setText(R.string.加载失败);
                dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                dialog.show();
                return;
            }
            // The Fade transition animates the card as it appears, and surrounding whitespace in
            // the reply is trimmed before display.
            TransitionManager.beginDelayedTransition(activity.root, new Fade());
            activity.card.setVisibility(View.VISIBLE);
            activity.textView.setText(response.trim());
        }
    }
}
