/*
 * A dialog setting that picks a page rendering color from a color temperature and a brightness.
 * The preference itself only sets its title and button labels. ColorDialog inflates the layout,
 * seeds two seek bars from SettingsPrefs and redraws a preview swatch on any change to either bar.
 * When the dialog closes with OK, it writes both values back under the sp_rendering_color keys.
 * The seek bar fields are assigned in onCreateDialogView and read in onDialogClosed, so the dialog
 * view must be created before it closes.
 */
package aa.youhou.settings.preference;

import aa.leke.zz.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.preference.DialogPreference;

import app.dialog.BitmapTransform;

import androidx.preference.PreferenceDialogFragmentCompat;

import app.util2.SettingsPrefs;

public class PageColorPreference extends DialogPreference {
    public PageColorPreference(Context context) {
        super(context);
        initLabels();
    }

    public PageColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLabels();
    }

    public PageColorPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLabels();
    }

    public PageColorPreference(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLabels();
    }

    /**
     * Called from every constructor so that all four entry points show the same title and
     * OK/Cancel labels.
     */
    public final void initLabels() {
        setTitle(getContext().getString(R.string.setting_summary_rendering_custom));
        setPositiveButtonText(getContext().getString(android.R.string.ok));
        setNegativeButtonText(getContext().getString(android.R.string.cancel));
    }

    public static class ColorDialog extends PreferenceDialogFragmentCompat {
        public SeekBar temperatureSeekBar;
        public SeekBar brightnessSeekBar;

        @Override
        public View onCreateDialogView(Context context) {
            View view = View.inflate(context, R.layout.dialog_rendering_color, null);
            temperatureSeekBar = view.findViewById(R.id.temperatureSeekBar);
            brightnessSeekBar = view.findViewById(R.id.brightnessSeekBar);
            View previewView = view.findViewById(R.id.previewView);

            // The temperature seek bar's progress is an offset from 3000.
            temperatureSeekBar.setProgress(SettingsPrefs.INSTANCE.getRenderingColor() - 3000);
            // Brightness progress is used as a percentage: progress 100 keeps the channels
            // unchanged, and 50 halves them.
            brightnessSeekBar.setProgress(SettingsPrefs.INSTANCE.getRenderingColorBright());

            SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Both bars are read here instead of using the progress argument, since one
                    // shared listener must combine temperature and brightness no matter which bar
                    // moved.
                    int val = temperatureSeekBar.getProgress();
                    int[] rgb = BitmapTransform.temperatureToRgb(3000 + val);

                    // Each channel is scaled and then rounded by adding 0.5 before truncation; for
                    // example, a channel of 101 at brightness 50 gives 50.5 + 0.5 = 51.
                    float valBrightness = brightnessSeekBar.getProgress() / 100F;
                    previewView.setBackgroundColor(Color.argb(255,
                        (int) (rgb[0] * valBrightness + 0.5F),
                        (int) (rgb[1] * valBrightness + 0.5F),
                        (int) (rgb[2] * valBrightness + 0.5F))
                    );
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            };

            temperatureSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
            brightnessSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
            // This draws the stored color before any drag, because setProgress above runs before
            // the listener is attached and so triggers no preview.
            int[] rgb = BitmapTransform.temperatureToRgb(SettingsPrefs.INSTANCE.getRenderingColor());
            float valBrightness = SettingsPrefs.INSTANCE.getRenderingColorBright() / 100F;
            previewView.setBackgroundColor(Color.argb(255,
                (int) (rgb[0] * valBrightness + 0.5F),
                (int) (rgb[1] * valBrightness + 0.5F),
                (int) (rgb[2] * valBrightness + 0.5F))
            );

            return view;
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            // Cancel or dismiss stores nothing, so dragging only changes the preview.
            if (positiveResult) {
                // Adding 3000 back undoes the offset used when the bar was seeded; a stored 6500
                // shows as progress 3500 and saves as 6500 again.
                SettingsPrefs.INSTANCE.putPreference("sp_rendering_color", 3000 + temperatureSeekBar.getProgress());
                SettingsPrefs.INSTANCE.putPreference("sp_rendering_color_bright", brightnessSeekBar.getProgress());
            }
        }
    }
}
