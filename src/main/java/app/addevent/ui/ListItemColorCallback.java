package app.addevent.ui;

import aa.daoshu.main.EventListAdapter;
import aa.leke.zz.R;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Theme callback for list item view
 * Updates the background view color
 */
public final class ListItemColorCallback implements j6.b_2.a_2 {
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
    public final void a(x2.b_2 loadedTheme) {
        // Get default color from resources
        BaseQuickAdapter baseAdapter = this.adapter;
        BaseViewHolder viewHolder = this.helper;
        
        int defaultColor = u1.b_2.b(baseAdapter.mContext, R.color.blue_50);
        int backgroundColor = defaultColor;
        
        // Apply the swatch color if present
        x2.b_2.e_2 entry = loadedTheme.c.get(x2.d_2.d);
        if (entry != null) {
            backgroundColor = entry.d;
        }
        
        // Update background view
        View backgroundView = (View)viewHolder.getView(R.id.v_bg);
        backgroundView.setBackgroundColor(backgroundColor);
    }
}
