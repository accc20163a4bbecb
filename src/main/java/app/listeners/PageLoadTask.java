/*
 * Implements two separate callbacks, picked by constructor. Each constructor leaves the other
 * field null, so only the matching method can be used. The colour path stores the picked int and
 * tints the card. The page path opens the link, reads the whole body and emits it once.
 */
package app.listeners;

import aa.cc.lee.PictureTextActivity;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Two jobs under one name. With a PictureTextActivity it is the confirm button of the text-picture
 * colour dialog: the picked colour becomes the picture's background colour (textColor), shown on
 * the ys card that opens the dialog. With a link it loads the share page behind the link (following
 * its redirects, as a phone browser) and emits the page's HTML.
 */
public final class PageLoadTask implements ColorPickerClickListener, FlowableOnSubscribe<String> {

    public final PictureTextActivity activity;
    public final String url;

    public PageLoadTask(PictureTextActivity activity) {
        this.activity = activity;
        this.url = null;
    }

    public PageLoadTask(String url) {
        this.activity = null;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
        // The colour is kept as a full int with its alpha, and the card shows the same value.
        activity.textColor = lastSelectedColor;
        activity.ys.setCardBackgroundColor(lastSelectedColor);
    }

    @Override
    public void subscribe(FlowableEmitter<String> emitter) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            // Connecting and reading each time out after 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Sent with a mobile browser user agent.
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) Mobile");
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The whole body is read into memory and decoded as UTF-8, whatever the response
                // header says.
                emitter.onNext(out.toString("UTF-8"));
            }
            emitter.onComplete();
        } catch (Exception e) {
            // Any failure, including an error status that makes getInputStream throw, emits an
            // empty string and completes. Subscribers never see onError, so they must treat "" as
            // no page.
            emitter.onNext("");
            emitter.onComplete();
        }
    }
}
