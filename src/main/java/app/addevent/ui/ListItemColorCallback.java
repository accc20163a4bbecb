package app.addevent.ui;

import aa.daoshu.main.EventListAdapter;
import aa.leke.zz.R;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.github.florent37.glidepalette.BitmapPalette;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Theme callback for list item view
 * Updates the background view color
 */
public final class ListItemColorCallback implements BitmapPalette.CallBack {
    public final EventListAdapter adapter;
    public final BaseViewHolder helper;
    
    /**
     * @param adapter The EventListAdapter that inherits from BaseQuickAdapter
     * @param helper The view holder being bound
     */
    public ListItemColorCallback(EventListAdapter adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public final void onPaletteLoaded(Palette loadedTheme) {
        // Get default color from resources
        BaseQuickAdapter baseAdapter = this.adapter;
        BaseViewHolder viewHolder = this.helper;
        
        int defaultColor = ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.blue_50);
        int backgroundColor = defaultColor;
        
        // Apply the swatch color if present
        Palette.Swatch entry = loadedTheme.getSwatchForTarget(Target.LIGHT_MUTED);
        if (entry != null) {
            backgroundColor = entry.getRgb();
        }
        
        // Update background view
        View backgroundView = (View)viewHolder.getView(R.id.v_bg);
        backgroundView.setBackgroundColor(backgroundColor);
    }
}
