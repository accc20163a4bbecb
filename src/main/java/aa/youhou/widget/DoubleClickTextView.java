/*
 * Sends every touch both to a GestureDetector and to the normal TextView handling. A double tap
 * sets doubleTapped and turns text selection on. performClick, which the base handling calls when
 * a tap lifts, then swallows the second tap's click. While the text is selectable, the next click
 * is also swallowed and switches selection off. Only clicks made with selection off reach the
 * click listener.
 */
package aa.youhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text becomes selectable on a double tap (for copying a part of it); a single
 * tap still clicks. The selection ends with the next single tap.
 */
public class DoubleClickTextView extends AppCompatTextView {

    private final GestureDetector detector;

    /**
     * True from onDoubleTap until the next click or the next press.
     */
    private boolean doubleTapped;

    public DoubleClickTextView(Context context) {
        this(context, null);
    }

    public DoubleClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doubleTapped = true;
                setTextIsSelectable(true);
                setSelected(true);
                requestFocus();
                return true;
            }
        });
    }

    @Override
    public boolean performClick() {
        if (doubleTapped) {
            // The lift of the double tap's second tap keeps the selection on.
            doubleTapped = false;
            return true;
        }
        if (isTextSelectable()) {
            // Ends the selection mode; the click itself is not delivered.
            setTextIsSelectable(false);
            // setTextIsSelectable(false) also drops clickability, which the click listener needs.
            setClickable(true);
            setLongClickable(true);
            return true;
        }
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The flag is reset before the detector sees the same press, so the second tap of a
            // double tap still ends with the flag set. A stale flag cannot swallow a later click.
            doubleTapped = false;
        }
        // The detector gets the event first, so onDoubleTap sets the flag before the base handling
        // reaches performClick.
        detector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
