package app.listeners;

import aa.cc.lee.BrowserActivity;
import aa.cc.lee.DebugActivity;

import android.content.Intent;
import android.view.View;

/**
 * Action 0 goes back, and any other value opens BrowserActivity with a fixed address.
 */
public final class DebugClickListener implements View.OnClickListener {
    public final int action;
    public final DebugActivity activity;

    public DebugClickListener(DebugActivity debugActivity, int i) {
        this.action = i;
        this.activity = debugActivity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                //返回键
                DebugActivity debugActivity = this.activity;
                debugActivity.onBackPressed();
                break;
            default:
                //打开浏览器
                debugActivity = this.activity;
                Intent intent = new Intent();
                // The extra key is the literal 网址. BrowserActivity must read the same key, or the
                // address is not received.
                intent.putExtra("网址", "http://null.null/");
                intent.setClass(debugActivity, BrowserActivity.class);
                debugActivity.startActivity(intent);
                break;
        }

    }
}
