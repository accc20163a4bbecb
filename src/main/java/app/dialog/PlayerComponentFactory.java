/*
 * Start-or-resume listener for the downloader whose callback does nothing, whatever its kind; kind
 * is stored but not read, and the static instances let callers reuse one object.
 */
package app.dialog;

import android.net.Uri;

import java.util.Map;
import java.util.regex.Pattern;

public final class PlayerComponentFactory implements com.downloader.OnStartOrResumeListener {
    public final int kind;

    public PlayerComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void onStartOrResume() {
    }

    /**
     * SaveClickListener attaches zeroKind to each save download, so start and resume events are
     * ignored.
     */
    public static final PlayerComponentFactory zeroKind = new PlayerComponentFactory(0);

    public static final PlayerComponentFactory oneKind = new PlayerComponentFactory(1);


    public static final PlayerComponentFactory fourKind = new PlayerComponentFactory(4);
    public static final PlayerComponentFactory fiveKind = new PlayerComponentFactory(5);
    public static final PlayerComponentFactory sixKind = new PlayerComponentFactory(6);
    public static final PlayerComponentFactory sevenKind = new PlayerComponentFactory(7);


}
