/*
 * A shared MediaPlayer completion callback that does nothing; reuse INSTANCE rather than creating
 * new ones.
 */
package app.listeners;

public final class EmptyCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

    public static final EmptyCompletionListener INSTANCE = new EmptyCompletionListener();

    @Override
    public void onCompletion(android.media.MediaPlayer mediaPlayer) {
    }
}
