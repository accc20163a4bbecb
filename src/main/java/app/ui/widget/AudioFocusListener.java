/*
 * Supplies one shared audio-focus listener whose callback ignores every focus change it receives.
 */
package app.ui.widget;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static final AudioFocusListener instance = new AudioFocusListener();

    @Override
    public final void onAudioFocusChange(int i) {
        // Focus changes are ignored.
    }
}
