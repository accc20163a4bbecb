/*
 * Text view that fades the edges of its text when the first line is wider than the view.
 * onScrollChanged records the horizontal scroll offset, and onDraw builds a gradient shader for
 * the visible window from that offset. The focus listener is kept in a field of this class instead
 * of being handed to the base view, and onFocusChanged calls it.
 */
package aa.youhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

public final class AutoCompleteTextViewExt extends AppCompatTextView {
    public View.OnFocusChangeListener focusListener;
    public int scrollX;

    public AutoCompleteTextViewExt(Context context) {
        super(context);
    }

    @Override
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        // Throws NullPointerException if no listener was set, instead of returning null.
        View.OnFocusChangeListener onFocusChangeListener = focusListener;
        Objects.requireNonNull(onFocusChangeListener);
        return onFocusChangeListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the first line's width is compared with the view width.
        float lineWidth = getLayout().getLineWidth(0);
        float measuredWidth = (float) getMeasuredWidth();
        boolean z = true;
        if (getText() != null) {
            CharSequence text = getText();
            if (text.length() != 0) {
                z = false;
            }
        }
        // Empty text, or text that fits, draws with no shader, which also clears any gradient left
        // from an earlier frame.
        if (z || lineWidth <= measuredWidth) {
            getPaint().setShader((Shader) null);
            super.onDraw(canvas);
            return;
        }
        // Fade out the text edges when it is wider than the view.
        int currentTextColor = getCurrentTextColor();
        // The gradient runs from 0 to scrollX plus the view width, so it covers the visible
        // window. The fade zones are each 20% of the view width.
        float f = ((float) this.scrollX) + measuredWidth;
        float f2 = (float) (measuredWidth * 0.2);
        // Example: width 400 and scrollX 100 give f = 500 and f2 = 80. The colour stops fall at 0,
        // 0.2, 0.36, 0.84 (only when lineWidth > 500, otherwise 1.0) and 1.0, fading out at the
        // left edge and toward the right edge.
        getPaint().setShader(new LinearGradient(0.0f, 0.0f, f, 0.0f, new int[]{currentTextColor, 0, currentTextColor, currentTextColor, 0}, new float[]{0.0f, ((float) this.scrollX) / f, this.scrollX > 0 ? (((float) this.scrollX) + f2) / f : 0.0f, (f - (lineWidth > f ? f2 : 0.0f)) / f, 1.0f}, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }

    @Override
    public void onFocusChanged(boolean z, int i, Rect rect) {
        View.OnFocusChangeListener onFocusChangeListener = focusListener;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(this, z);
        }
        // The stored listener is notified before the base class handles the focus change.
        super.onFocusChanged(z, i, rect);
    }

    @Override
    public void onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
        // Stores the new horizontal offset and requests a layout, so the next draw rebuilds the
        // gradient for that position.
        this.scrollX = i;
        requestLayout();
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // The base class never receives this listener, so onFocusChanged above is the only place
        // it is called.
        this.focusListener = onFocusChangeListener;
    }
}
