/*
 * Shared stateless runnable whose run always throws a RuntimeException, so whatever thread runs it
 * fails.
 */
package app.browser2;

public final class ThrowingRunnable implements Runnable {
    public static final ThrowingRunnable instance = new ThrowingRunnable();

    @Override
    public final void run() {
        throw new RuntimeException("example: RuntimeException");
    }
}
