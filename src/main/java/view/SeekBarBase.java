/*
 * Abstract base declaring the empty Listener type that PositionAnimator takes.
 */
package view;

public abstract class SeekBarBase {

    public interface Listener {
    }
}
