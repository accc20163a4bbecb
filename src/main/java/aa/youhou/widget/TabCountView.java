/*
 * Draws a locale-formatted count inside a rounded outline. onDraw fills the whole view with a
 * rounded rectangle, then clears a smaller rounded rectangle inside it to leave a border. It then
 * centers the number in the hole, using one paint whose transfer mode is switched between steps.
 * The number drawn is always 0.
 */
package aa.youhou.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import java.text.NumberFormat;
import java.util.Locale;

public final class TabCountView extends View {
    public final NumberFormat numberFormat;
    public final PorterDuffXfermode clearMode;
    public final PorterDuffXfermode srcOverMode;
    public final Paint textPaint;
    public final RectF rect;
    public float cornerRadius;
    public float inset;

    /**
     * Instantiates a new Tab count view.
     *
     * @param context the context
     */
    public TabCountView(Context context) {
        super(context, null, 0);

        Context context1 = context;

        Configuration cfg = context1.getResources().getConfiguration();

        Locale locale;
        // API 24 and later expose a locale list, and its first entry is used; older versions only
        // have the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = cfg.getLocales().get(0);

        } else {
            @SuppressWarnings("DEPRECATION")
            var result = cfg.locale;
            locale = result;
        }

        numberFormat = NumberFormat.getInstance(locale);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = textPaint;
        this.rect = new RectF();

        // The software layer gives the view its own bitmap, so CLEAR only erases pixels this view
        // drew.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(14f);
        cornerRadius = 8f;
        inset = 2f;
    }

    @Override
    public void onDraw(Canvas canvas) {

        var text = numberFormat.format(0);

        textPaint.setXfermode(srcOverMode);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, textPaint);
        textPaint.setXfermode(clearMode);
        // With inset 2 and corner radius 8, the border is 2 pixels thick and the inner corners get
        // radius 7.
        float innerRadius = cornerRadius - 1;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(rect, innerRadius, innerRadius, textPaint);
        textPaint.setXfermode(srcOverMode);
        float x = getWidth() / 2f;
        // Shifts the baseline so the glyphs sit centered. With ascent -13 and descent 3, the
        // baseline lands 5 pixels below the middle.
        float y = getHeight() / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(text, x, y, textPaint);
        super.onDraw(canvas);
    }
}
