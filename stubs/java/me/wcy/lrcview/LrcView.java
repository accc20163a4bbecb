// Stand-in for LrcView (me.wcy.lrcview.LrcView, scrolling lyrics), not served.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows LRC lyrics ({@code [mm:ss.xx]text} lines) with the line for the current play time
 * highlighted in the middle; shows the label while there are no lyrics.
 */
public class LrcView extends View {
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+(?:[.:]\\d+)?)]");

    private static final class Line implements Comparable<Line> {
        final long time;
        final String text;
        String second;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(Line o) {
            return Long.compare(time, o.time);
        }
    }

    private final List<Line> lines = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineSpace;
    private String label = "";
    private int current;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(0xFF4FC5C7);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        lineSpace = textSize * 0.8f;
    }

    /** Loads lyrics from LRC text; a null or empty text clears them. */
    public void loadLrc(String lrcText) {
        loadLrc(lrcText, null);
    }

    /** Loads lyrics and a second (translation) text whose lines go under the lines of the same time. */
    public void loadLrc(String mainLrcText, String secondLrcText) {
        lines.clear();
        current = 0;
        lines.addAll(parse(mainLrcText));
        for (Line second : parse(secondLrcText)) {
            for (Line line : lines) {
                if (line.time == second.time) {
                    line.second = second.text;
                }
            }
        }
        invalidate();
    }

    private static List<Line> parse(String text) {
        List<Line> parsed = new ArrayList<>();
        if (text == null) {
            return parsed;
        }
        for (String raw : text.split("\\r?\\n")) {
            Matcher m = TIME.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                long minutes = Long.parseLong(m.group(1));
                double seconds = Double.parseDouble(m.group(2).replace(':', '.'));
                times.add(minutes * 60000 + Math.round(seconds * 1000));
                end = m.end();
            }
            String lyric = raw.substring(end).trim();
            if (lyric.isEmpty()) {
                continue;
            }
            for (long time : times) {
                parsed.add(new Line(time, lyric));
            }
        }
        Collections.sort(parsed);
        return parsed;
    }

    public boolean hasLrc() {
        return !lines.isEmpty();
    }

    /** The text shown while there are no lyrics. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Moves the highlight to the line playing at {@code time} milliseconds. */
    public void updateTime(long time) {
        int line = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).time <= time) {
                line = i;
            }
        }
        if (line != current) {
            current = line;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (lines.isEmpty()) {
            if (label != null) {
                canvas.drawText(label, cx, cy, currentPaint);
            }
            return;
        }
        float step = normalPaint.getTextSize() + lineSpace;
        float y = cy;
        for (int i = current; i < lines.size() && y < getHeight() + step; i++) {
            y = drawLine(canvas, lines.get(i), cx, y, i == current ? currentPaint : normalPaint, step);
        }
        y = cy;
        for (int i = current - 1; i >= 0 && y > -step; i--) {
            y -= step * (lines.get(i).second != null ? 2 : 1);
            drawLine(canvas, lines.get(i), cx, y, normalPaint, step);
        }
    }

    private static float drawLine(Canvas canvas, Line line, float cx, float y, Paint paint, float step) {
        canvas.drawText(line.text, cx, y, paint);
        if (line.second != null) {
            y += step;
            canvas.drawText(line.second, cx, y, paint);
        }
        return y + step;
    }
}
