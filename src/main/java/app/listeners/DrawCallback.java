/*
 * A single shared ScanResultListener whose onDrawn accepts any id and has no effect.
 */
package app.listeners;

import app.callbacks.ScanResultListener;

public final class DrawCallback implements ScanResultListener {
    public static final DrawCallback INSTANCE = new DrawCallback();

    @Override
    public void onDrawn(int id) {
        // The reported value is ignored.
    }
}
