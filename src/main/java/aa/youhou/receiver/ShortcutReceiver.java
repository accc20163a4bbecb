/*
 * Answers every broadcast it receives by showing the "added successfully" toast string; the
 * intent's action and extras are never read.
 */
package aa.youhou.receiver;

import aa.leke.zz.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util3.UiUtils;

public final class ShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String string = context.getString(R.string.toast_added_successfully);
        UiUtils.showToastText(context, string);
    }

}
