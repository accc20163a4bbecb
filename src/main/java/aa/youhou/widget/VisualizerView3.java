/*
 * Turns Visualizer FFT captures into 32 white spectrum bars. updateFft averages the magnitudes of
 * the complex pairs in each band into the shared magnitudes array, scaled to 0..1. onDraw then
 * paints each bar from the bottom up in proportion to that value.
 */
package aa.youhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spectrum bars of the playing audio: FixVideoView's visualizer hands it each FFT capture, and
 * every bar's height is the magnitude of one frequency band.
 */
public class VisualizerView3 extends View {
    private static final int BARS = 32;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One value in 0..1 per bar, written by updateFft and read by onDraw.
     */
    private final float[] magnitudes = new float[BARS];

    public VisualizerView3(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public VisualizerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public VisualizerView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    /** fft: Visualizer FFT bytes (real, imaginary pairs after the DC and Nyquist values). */
    public void updateFft(byte[] fft) {
        // Fewer than 4 bytes holds no complex pair after the first two values, so the previous
        // bars stay.
        if (fft == null || fft.length < 4) {
            return;
        }
        // The first two bytes are skipped, so 1024 bytes give 511 pairs and 15 pairs per bar.
        int pairs = fft.length / 2 - 1;
        // With fewer pairs than bars each bar gets one pair: 20 bytes give 9 pairs, bars 0 to 8
        // take one each, and bars 9 to 31 get n = 0 and show 0.
        int perBar = Math.max(1, pairs / BARS);
        for (int bar = 0; bar < BARS; bar++) {
            float sum = 0;
            int n = 0;
            // Pair k sits at bytes 2k and 2k+1, and bar b covers pairs 1 + b·perBar through
            // (b+1)·perBar.
            for (int k = 1 + bar * perBar; k <= (bar + 1) * perBar && k <= pairs; k++) {
                float re = fft[2 * k];
                float im = fft[2 * k + 1];
                sum += (float) Math.hypot(re, im);
                n++;
            }
            // Bytes run to 128, so a band's magnitude is at most about 181.
            magnitudes[bar] = n == 0 ? 0 : Math.min(1f, sum / n / 128f);
        }
        // postInvalidate rather than invalidate lets this be called from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = (float) getWidth() / BARS;
        float height = getHeight();
        for (int bar = 0; bar < BARS; bar++) {
            // A magnitude of 0.25 in a 200 px view puts the bar's top at y 150.
            float top = height - magnitudes[bar] * height;
            // One pixel is left out on each side of every bar as a gap.
            canvas.drawRect(bar * barWidth + 1, top, (bar + 1) * barWidth - 1, height, paint);
        }
    }
}
