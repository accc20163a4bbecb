// Stand-in for QuadFlask colorpicker (com.flask.colorpicker.ColorPickerView, the colour wheel), not served.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of colour dots: hue goes round, saturation goes out from the centre, in {@code density}
 * rings; lightness and alpha come from the builder's sliders. A tap picks the nearest dot.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE;

        public static WHEEL_TYPE indexOf(int index) {
            return index == 1 ? CIRCLE : FLOWER;
        }
    }

    private final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private float hue;
    private float saturation;
    private float lightness = 1f;
    private int alpha = 255;

    public ColorPickerView(Context context) {
        super(context);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setRenderer(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = Color.alpha(color);
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(alpha, new float[]{hue, saturation, lightness});
    }

    public float getLightness() {
        return lightness;
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        invalidate();
        notifyChanged();
    }

    public void setAlphaValue(float alpha) {
        this.alpha = Math.round(alpha * 255);
        notifyChanged();
    }

    private void notifyChanged() {
        int color = getSelectedColor();
        for (OnColorChangedListener listener : colorChangedListeners) {
            listener.onColorChanged(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = width > 0 ? width : (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    private float ringRadius(int ring, float maxRadius) {
        return maxRadius * ring / (density - 1);
    }

    private float dotRadius(float maxRadius) {
        return maxRadius / (density - 1) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy) - dotRadius(Math.min(cx, cy)) * 1.5f;
        float dot = dotRadius(maxRadius);
        for (int ring = 0; ring < density; ring++) {
            float r = ringRadius(ring, maxRadius);
            int count = ring == 0 ? 1 : Math.max(6, (int) (2 * Math.PI * r / (dot * 2.2f)));
            float sat = (float) ring / (density - 1);
            for (int i = 0; i < count; i++) {
                float angle = 360f * i / count;
                double rad = Math.toRadians(angle);
                dotPaint.setColor(Color.HSVToColor(new float[]{angle, sat, lightness}));
                float size = wheelType == WHEEL_TYPE.FLOWER ? dot * (0.5f + sat / 2) : dot * 0.9f;
                canvas.drawCircle(cx + (float) (r * Math.cos(rad)), cy - (float) (r * Math.sin(rad)), size, dotPaint);
            }
        }
        double rad = Math.toRadians(hue);
        float r = saturation * maxRadius;
        selectedPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (r * Math.cos(rad)), cy - (float) (r * Math.sin(rad)), dot * 1.2f, selectedPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            float maxRadius = Math.min(cx, cy) - dotRadius(Math.min(cx, cy)) * 1.5f;
            float dx = event.getX() - cx, dy = cy - event.getY();
            // snap to the nearest dot: ring first, then the ring's dot
            int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / maxRadius * (density - 1)));
            saturation = (float) ring / (density - 1);
            float r = ringRadius(ring, maxRadius);
            int count = ring == 0 ? 1 : Math.max(6, (int) (2 * Math.PI * r / (dotRadius(maxRadius) * 2.2f)));
            float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            hue = ring == 0 ? 0 : (Math.round(angle / (360f / count)) % count) * (360f / count);
            invalidate();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                notifyChanged();
            }
        }
        return true;
    }
}
