/*
 * Handles clicks on the about screen, with one listener per button and mode picking the action: 0
 * closes the screen, 1 opens the system app-details settings page for this app, and 2 opens an
 * about option through ToolMenu with a fixed title. Mode 3 and any other value also open an about
 * option, with a second fixed title.
 */
package app.listeners;

import aa.cc.lee.AboutActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.toolmenu.ToolMenu;

public final class AboutClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final int mode;

    public AboutClickListener(AboutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Activity activity0 = activity;
                activity0.finish();
                return;
            case 1:
                AboutActivity activity1 = activity;
                // The data URI built below has the form package:<this app's package name>, which
                // tells the settings page which app to show; NEW_TASK opens it in its own task.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", activity1.getPackageName(), null);
                intent.setData(uri);
                // Checking resolveActivity first avoids an ActivityNotFoundException on devices
                // where no activity handles the settings intent; such devices get a short toast
                // instead.
                if (intent.resolveActivity(activity1.getPackageManager()) != null) {
                    activity1.startActivity(intent);
                } else {
                    Toast.makeText(activity1, "启动失败", Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                AboutActivity activity2 = activity;
                String title = "服务协议";
                ToolMenu.openAboutOption(activity2, title);
                return;
            case 3:
            default:
                AboutActivity activity3 = activity;
                String title1 = "隐私政策";
                ToolMenu.openAboutOption(activity3, title1);
        }
    }
}
