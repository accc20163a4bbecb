/*
 * Declares only the PixelWriter callback, which a filter calls once per pixel with its coordinates
 * and separate alpha, red, green and blue values.
 */
package app.dialog;

/**
 * Holds the per-pixel callback of the picture filters (BrightnessPixelOp, ColorPixelOp).
 */
public final class EventViewModel {

    /**
     * Receives one pixel at (x, y) with its channels; the implementation writes the result.
     */
    public interface PixelWriter {
        void applyPixel(int x, int y, int alpha, int red, int green, int blue);
    }
}
