/*
 * Lets network tests start StandInServer and then wait for its replies. await pumps the main
 * looper every 10 ms for up to 1000 rounds, about 10 s, and returns without failing when done
 * never holds, leaving the test's own asserts to fail.
 */
package helpers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Test helper: starts the stand-in server (once per run) and waits for replies to reach the main thread. */
public final class Net {
    private Net() {
    }

    public static void start() {
        try {
            StandInServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done holds (at most 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
