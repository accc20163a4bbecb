/*
 * Returns (center - offset) / desired + current; for example, (15 - 4) / 2 + 16 = 21.5.
 */
package app.util2;

public final class ScaleMath {
    public static float scaleOffset(float center, float offset, float desired, float current) {
        float scaled = (center - offset) / desired;
        return scaled + current;
    }
}
