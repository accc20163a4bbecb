package app.addevent.ui;

import aa.daoshu.main.AddEventActivity;
import aa.leke.zz.R;

import android.view.View;

/**
 * Theme callback to update background color
 */
public final class ThemeColorListener implements j6.b_2.a_2 {
    public final AddEventActivity activity;
    
    public ThemeColorListener(AddEventActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void a(x2.b_2 loadedTheme) {
        // Get default color from resources
        int defaultColor = u1.b_2.b(activity, R.color.blue_50);
        int backgroundColor = defaultColor;
        
        // Apply the swatch color if present
        x2.b_2.e_2 entry = loadedTheme.c.get(x2.d_2.d);
        if (entry != null) {
            backgroundColor = entry.d;
        }
        
        // Update background view
        View backgroundView = activity.findViewById(R.id.v_bg);
        backgroundView.setBackgroundColor(backgroundColor);
    }
}
