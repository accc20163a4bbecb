package ui.player;

/**
 * Positions and durations are long, while buffering is an int percentage; seekTo takes the same
 * position type as getCurrentPosition.
 */
public interface MediaPlayerControl {

    void pause();

    boolean isPlaying();

    void stop();

    /**
     * Get the percentage of stream that has been buffered
     */
    int getBufferedPercentage();

    /**
     * Get the current stream position
     */
    long getCurrentPosition();

    long getDuration();

    float getSpeed();

    boolean isBuffering();

    void setMuted(boolean muted);

    /**
     * Cleanup after the media player
     */
    void release();

    /**
     * Seek to a given position in the current stream
     */
    void seekTo(long pos);

    void start();
}
