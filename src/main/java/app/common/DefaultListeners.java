/*
 * Holds a stateless shared listener in a static field; the private constructor keeps the class
 * from being instantiated.
 */
package app.common;

import com.downloader.OnPauseListener;

/** Shared listeners of the download requests. */
public final class DefaultListeners {

    private DefaultListeners() {
    }

    /** Pause listener of a save download: the progress UI stays as it is while paused. */
    public static final OnPauseListener NONE_FACTORY = () -> {
    };
}
