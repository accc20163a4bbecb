// Stand-in for QuadFlask colorpicker (com.flask.colorpicker.builder.ColorPickerDialogBuilder), not served.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;

/** Builds an AlertDialog with a colour wheel, lightness (and alpha) sliders, hex entry and a preview. */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final LinearLayout pickerContainer;
    private final ColorPickerView colorPickerView;
    private boolean isLightnessSliderEnabled = true;
    private boolean isAlphaSliderEnabled = true;
    private boolean isColorEditEnabled = false;
    private boolean isPreviewEnabled = true;
    private Integer colorEditTextColor;
    private int initialColor = Color.WHITE;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        pickerContainer.setPadding(pad, pad, pad, 0);
        colorPickerView = new ColorPickerView(context);
        pickerContainer.addView(colorPickerView);
        builder.setView(pickerContainer);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        colorPickerView.setRenderer(wheelType);
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        colorPickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        colorPickerView.addOnColorChangedListener(listener);
        return this;
    }

    /** The button that hands the picked colour to the listener. */
    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            int color = colorPickerView.getSelectedColor();
            onClickListener.onClick(dialog, color, new Integer[]{color});
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public ColorPickerDialogBuilder showAlphaSlider(boolean showAlpha) {
        isAlphaSliderEnabled = showAlpha;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean showEdit) {
        isColorEditEnabled = showEdit;
        return this;
    }

    public ColorPickerDialogBuilder showColorPreview(boolean showPreview) {
        isPreviewEnabled = showPreview;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int argb) {
        colorEditTextColor = argb;
        return this;
    }

    public AlertDialog build() {
        Context context = builder.getContext();
        colorPickerView.setColor(initialColor);
        if (isLightnessSliderEnabled) {
            SeekBar lightness = new SeekBar(context);
            lightness.setMax(100);
            lightness.setProgress(Math.round(colorPickerView.getLightness() * 100));
            lightness.setOnSeekBarChangeListener(new SeekBarListener(value -> colorPickerView.setLightness(value)));
            pickerContainer.addView(lightness);
        }
        if (isAlphaSliderEnabled) {
            SeekBar alpha = new SeekBar(context);
            alpha.setMax(100);
            alpha.setProgress(Math.round(Color.alpha(initialColor) / 2.55f));
            alpha.setOnSeekBarChangeListener(new SeekBarListener(value -> colorPickerView.setAlphaValue(value)));
            pickerContainer.addView(alpha);
        }
        EditText edit = null;
        if (isColorEditEnabled) {
            edit = new EditText(context);
            edit.setSingleLine(true);
            if (colorEditTextColor != null) {
                edit.setTextColor(colorEditTextColor);
            }
            edit.setText(hex(colorPickerView.getSelectedColor()));
            EditText field = edit;
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!field.hasFocus()) {
                        return;
                    }
                    try {
                        colorPickerView.setColor(Color.parseColor(s.toString()));
                    } catch (IllegalArgumentException ignored) {
                        // not a whole colour yet
                    }
                }
            });
            pickerContainer.addView(edit);
        }
        View preview = null;
        if (isPreviewEnabled) {
            preview = new View(context);
            preview.setBackgroundColor(colorPickerView.getSelectedColor());
            pickerContainer.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (24 * context.getResources().getDisplayMetrics().density)));
        }
        EditText editView = edit;
        View previewView = preview;
        colorPickerView.addOnColorChangedListener(color -> {
            if (editView != null && !editView.hasFocus()) {
                editView.setText(hex(color));
            }
            if (previewView != null) {
                previewView.setBackgroundColor(color);
            }
        });
        return builder.create();
    }

    private String hex(int color) {
        return isAlphaSliderEnabled ? String.format("#%08X", color) : String.format("#%06X", 0xFFFFFF & color);
    }

    private interface FloatSink {
        void accept(float value);
    }

    private static final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private final FloatSink sink;

        SeekBarListener(FloatSink sink) {
            this.sink = sink;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                sink.accept(progress / 100f);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
