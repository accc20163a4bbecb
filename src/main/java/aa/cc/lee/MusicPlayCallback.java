/*
 * Resolves a song's stream address, stores it in the activity's songInfo for download, and starts
 * asynchronous preparation of the shared player. The activity is reached through
 * outer.parent.outer. Any exception, including one from a null reply, dismisses the loading dialog
 * and shows a failure banner instead.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import androidx.appcompat.app.AlertDialog;

import app.dialog.UiHelper;
import app.listeners.MusicPreparedListener;
import callback.ResponseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapadoo.alerter.Alerter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the stream address of a song (the reply's "url", in its "data" or at the top, or the reply
 * itself when it is a bare address), stores it in songInfo and prepares mediaPlayer with it;
 * MusicPreparedListener starts playing and shows the dialog.
 */
public class MusicPlayCallback extends ResponseCallback {
    public final SongInfoCallback outer;
    public final AlertDialog dialog;

    public MusicPlayCallback(SongInfoCallback outer, AlertDialog dialog) {
        super(1);
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(String response, Exception error) {
        MusicActivity activity = outer.parent.outer;
        try {
            // A reply that does not start with '{' is taken as the bare address after trimming.
            String url = response.trim();
            if (url.startsWith("{")) {
                HashMap<String, Object> result = new Gson().fromJson(url, new TypeToken<HashMap<String, Object>>() {}.getType());
                Object data = result.get("data");
                // When "data" is an object, the address is read from it; otherwise it is read from
                // the top level.
                Map<String, Object> holder = data instanceof Map ? (Map<String, Object>) data : result;
                url = String.valueOf(holder.get("url"));
            }
            activity.songInfo.put("url", url);
            // reset() puts the player back into the idle state that setDataSource requires,
            // whatever the previous song left behind. prepareAsync returns at once, and the
            // prepared listener runs later.
            activity.mediaPlayer.reset();
            activity.mediaPlayer.setDataSource(url);
            activity.mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this, dialog));
            activity.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            UiHelper.loadingDialog.dismiss();
            Alerter d = Alerter.create(activity);
            d.setTitle(R.string.温馨提示);
            d.setText(R.string.加载失败);
            d.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
            d.show();
        }
    }
}
