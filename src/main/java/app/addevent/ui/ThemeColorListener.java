/*
 * Sets the add-event screen's background view to the palette's light muted colour once the palette
 * has loaded. If the palette has no swatch for that target, the blue_50 resource colour is used
 * instead.
 */
package app.addevent.ui;

import aa.daoshu.main.AddEventActivity;
import aa.leke.zz.R;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.github.florent37.glidepalette.BitmapPalette;

import android.view.View;

/**
 * Theme callback to update background color
 */
public final class ThemeColorListener implements BitmapPalette.CallBack {
    public final AddEventActivity activity;
    
    public ThemeColorListener(AddEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPaletteLoaded(Palette loadedTheme) {
        // Get default color from resources
        int defaultColor = ContextCompat.getColor(activity, R.color.blue_50);
        // This default stays in place whenever the lookup below returns null.
        int backgroundColor = defaultColor;
        
        // Apply the swatch color if present
        Palette.Swatch entry = loadedTheme.getSwatchForTarget(Target.LIGHT_MUTED);
        if (entry != null) {
            backgroundColor = entry.getRgb();
        }
        
        // Update background view
        View backgroundView = activity.findViewById(R.id.v_bg);
        // The view is looked up in the activity each time a palette loads, not cached.
        backgroundView.setBackgroundColor(backgroundColor);
    }
}
