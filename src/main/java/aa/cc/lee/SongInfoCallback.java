/*
 * Handles the reply to a song-info request. It parses the JSON, fills the dialog's name and singer
 * views and stores a copy of the song map on the owning MusicActivity. It then chains a second
 * request for the stream, whose reply goes to MusicPlayCallback together with the same dialog. Any
 * failure along this path ends in the catch, which closes the shared loading dialog and shows an
 * alert.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.UiHelper;
import callback.ResponseCallback;
import http.HttpRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapadoo.alerter.Alerter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a song's info reply (its "data" holds "songinfo" with "songName", "artist" and "id") into
 * the player dialog, keeps it as the activity's songInfo, and asks for the song's stream, which
 * MusicPlayCallback plays.
 */
public class SongInfoCallback extends ResponseCallback {
    /**
     * The address of the stream lookup, followed by the song id. It is not in the code that came
     * down (the request was built in this class), so a placeholder host under .example stands in: a
     * stand-in server answers a GET of this address followed by the song id with JSON whose "data"
     * holds the stream "url" (read by MusicPlayCallback).
     */
    public static final String PLAY_URL = "https://music.example/api/music_play?id=";
    public final MusicActivity.MusicItemHolder parent;
    public final TextView name;
    public final TextView singer;
    public final AlertDialog dialog;

    public SongInfoCallback(MusicActivity.MusicItemHolder parent, TextView name, TextView singer, AlertDialog dialog) {
        super(1);
        this.parent = parent;
        this.name = name;
        this.singer = singer;
        this.dialog = dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(String response, Exception error) {
        // The activity is read from the holder's outer field, so that both the success path and
        // the alert in the catch have a context.
        MusicActivity activity = parent.outer;
        try {
            // The error argument is not checked. A null response makes fromJson return null and
            // malformed JSON makes it throw, and a reply without data or songinfo fails on the
            // lookups below, so every one of these cases lands in the catch.
            HashMap<String, Object> result = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
            Map<String, Object> data = (Map<String, Object>) result.get("data");
            Map<String, Object> songinfo = (Map<String, Object>) data.get("songinfo");
            // String.valueOf turns a missing key into the text "null" rather than failing.
            name.setText(String.valueOf(songinfo.get("songName")));
            singer.setText(String.valueOf(songinfo.get("artist")));
            // A new HashMap is stored, so later changes to activity.songInfo do not touch the
            // parsed map.
            activity.songInfo = new HashMap<>(songinfo);
            HttpRequest h = HttpRequest.create(activity, PLAY_URL + songinfo.get("id"));
            h.addHeader("Charset", "UTF-8");
            h.callback = new MusicPlayCallback(this, dialog);
            h.send();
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
