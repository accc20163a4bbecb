/*
 * Forces a one-line title to scroll endlessly by setting the marquee up in every constructor and
 * reporting focus at all times.
 */
package aa.youhou.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** One-line title that scrolls endlessly (marquee) without needing the focus. */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 is the marquee's repeat-forever value.
        setMarqueeRepeatLimit(-1);
        // The marquee also needs the selected state before it starts scrolling.
        setSelected(true);
    }

    /** A marquee only runs on a focused view, so this one always says it is. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
