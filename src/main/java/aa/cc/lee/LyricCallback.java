/*
 * Converts a lyrics reply into LRC text and loads it into the lrcView of the activity that owns
 * the given adapter. lrcOf is a pure converter: text that does not start with '{' is returned
 * trimmed as it is, and JSON is reduced to one LRC line per entry.
 */
package aa.cc.lee;

import callback.ResponseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads a song's lyrics into the player dialog's lrcView. The reply is LRC text, or JSON whose
 * "data" (or "lrc") is that text or a list of lines with "time" (seconds) and "lineLyric".
 */
public class LyricCallback extends ResponseCallback {
    public final MusicActivity.MusicItemHolder parent;

    public LyricCallback(MusicActivity.MusicItemHolder parent) {
        super(1);
        this.parent = parent;
    }

    @Override
    public void onResponse(String response, Exception error) {
        // An error or a null reply leaves the lyrics the view already shows.
        if (error != null || response == null) {
            return;
        }
        try {
            parent.owner.lrcView.loadLrc(lrcOf(response));
        } catch (Exception e) {
        }
    }

    public static String lrcOf(String response) {
        String text = response.trim();
        if (!text.startsWith("{")) {
            return text;
        }
        HashMap<String, Object> result = new Gson().fromJson(text, new TypeToken<HashMap<String, Object>>() {}.getType());
        // "data" is used whenever that key is present; "lrc" is read only when "data" is absent.
        Object lrc = result.containsKey("data") ? result.get("data") : result.get("lrc");
        if (lrc instanceof Map && ((Map<?, ?>) lrc).containsKey("lrclist")) {
            lrc = ((Map<?, ?>) lrc).get("lrclist");
        }
        if (lrc instanceof List) {
            StringBuilder out = new StringBuilder();
            for (Object line : (List<?>) lrc) {
                Map<?, ?> map = (Map<?, ?>) line;
                // Gson reads JSON numbers as Double and strings as String, so valueOf followed by
                // parseDouble handles both. A time of 75.5 gives minutes 1 and seconds 15.5,
                // written as [01:15.50]; 5.5 gives [00:05.50].
                double time = Double.parseDouble(String.valueOf(map.get("time")));
                int minutes = (int) (time / 60);
                double seconds = time - minutes * 60;
                out.append(String.format(Locale.US, "[%02d:%05.2f]", minutes, seconds)).append(map.get("lineLyric")).append('\n');
            }
            return out.toString();
        }
        return String.valueOf(lrc);
    }
}
