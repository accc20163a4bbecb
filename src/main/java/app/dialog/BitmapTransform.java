/*
 * Converts a colour temperature in Kelvin into an RGB triple. temperatureToRgb evaluates a
 * separate fitted curve for each channel, and clamp rounds each result into 0..255.
 */
package app.dialog;

/**
 * Colour helpers for the page colour (eye care) preference.
 */
public final class BitmapTransform {

    private BitmapTransform() {
    }

    /**
     * The colour of a black body at the given temperature in Kelvin, as {r, g, b} in 0..255
     * (the usual fitted curves; 6600 K is close to white, lower is warmer, higher is bluer).
     */
    public static int[] temperatureToRgb(int kelvin) {
        double t = kelvin / 100.0;
        double r, g, b;
        // Red and green switch curves at t = 66, and blue switches at 66 and at 19. For example,
        // 1000 K gives t = 10, so red is 255, green is round(67.9) = 68 and blue is 0.
        if (t <= 66) {
            r = 255;
            g = 99.4708025861 * Math.log(t) - 161.1195681661;
        } else {
            r = 329.698727446 * Math.pow(t - 60, -0.1332047592);
            g = 288.1221695283 * Math.pow(t - 60, -0.0755148492);
        }
        if (t >= 66) {
            b = 255;
        } else if (t <= 19) {
            b = 0;
        } else {
            b = 138.5177312231 * Math.log(t - 10) - 305.0447927307;
        }
        return new int[]{clamp(r), clamp(g), clamp(b)};
    }

    private static int clamp(double value) {
        // Math.round returns a long. NaN rounds to 0 and negative infinity to the smallest long,
        // so a non-positive kelvin still gives 0 here.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
