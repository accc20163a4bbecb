package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;

import app.listeners.ActivityClickListener;

/**
 * The parse line's page: BrowserActivity with its own layout, the address in the extra "url"
 * (VipVideoActivity puts the parse address there) and its own toolbar arrow handler.
 */
public class VipVideoBrowserActivity extends BrowserActivity {
    @Override
    protected int layoutId() {
        return R.layout.activity_vip_video_browser;
    }

    @Override
    protected String address() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected View.OnClickListener backListener() {
        return new ActivityClickListener(this);
    }
}
