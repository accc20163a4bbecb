/*
 * One method with no arguments and no result; any outcome must come through side effects.
 */
package ie;

/** A deferred action that DispatchRunnable runs on its thread. */
public interface ActionHolder {
    void perform();
}
