/*
 * A single-method callback, so it can be written as a lambda.
 */
package app.callbacks;

/** Told the id of what the drawing board finished drawing (DrawCallback). */
public interface ScanResultListener {
    void onDrawn(int id);
}
